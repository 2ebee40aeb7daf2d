/*
 * Feeds a RecyclerView from one list that mixes quote models and banner ad views, choosing each
 * row's kind from its position alone. Quote rows show text, an optional image loaded with Picasso,
 * and like and share buttons whose counts fall back to labels at zero. A tap on either button
 * posts the like or share to the server on a background thread. Sharing also renders the card to a
 * PNG and opens a chooser. Binding the last row calls the load-more listener, and the owner calls
 * notifyDataChanged after adding items to allow the next call.
 */
package torvilin.com.dharamtv.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import torvilin.com.dharamtv.R;
import torvilin.com.dharamtv.model.QuotesModel;
import torvilin.com.dharamtv.utility.ServerResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int ITEM_QUOTES = 0, ITEM_BANNER_AD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * Set by onBindViewHolder when it asks for more and cleared by notifyDataChanged.
     */
    boolean isLoading = false;
    private Context context;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so items the owner
     * adds appear here once a notify call is made.
     */
    private List<Object> models;

    public  QuotesAdapter(Context mContext, List<Object> posts) {
        this.context = mContext;
        this.models = posts;
    }

    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than ITEM_QUOTES gets a banner holder. Both kinds inflate quotes_layout,
        // and binding an ad row later replaces that root's children with the AdView.
        switch (viewType) {
            case ITEM_QUOTES:
                View convertView = LayoutInflater.from(context).inflate(R.layout.quotes_layout, parent, false);
                holder = new QuotesAdapter.Holder(convertView);
                break;

            default:
                View convertViews = LayoutInflater.from(context).inflate(R.layout.quotes_layout, parent, false);
                holder = new QuotesAdapter.BannerAdViewHolder(convertViews);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Binding the last row asks for the next page, once until notifyDataChanged.
        if (position == models.size() - 1 && !isLoading) {
            // loadMoreListener must be set through setLoadMoreListener before the last row is
            // bound, because it is called here without a null check.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // The kind comes from the position, not from the object stored there. The list must hold
        // an AdView at every index divisible by 5 and a QuotesModel at every other index, or the
        // casts below throw ClassCastException.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_QUOTES:
                final Holder quotesHolder = (Holder) holder;
                final QuotesModel record = (QuotesModel) models.get(position);

                    quotesHolder.txt_description.setText(record.getMessage());


                // Counts arrive as strings. Exactly "0" shows the plain like label, and any other
                // value is shown as it is, so "12" reads 12.
                if(record.getTotal_likes().equals("0")){
                    quotesHolder.btnlike.setText(context.getResources().getString(R.string.like));
                }else {
                    quotesHolder.btnlike.setText(record.getTotal_likes());
                }

                if(record.getShareCount().equals("0")){
                    quotesHolder.btnshare.setText(context.getResources().getString(R.string.share));
                }else {
                    quotesHolder.btnshare.setText(record.getShareCount());
                }
                    // A null path, the text NULL in any letter case, and an empty string all count
                    // as no image.
                    if (record.getImage_path() != null && !record.getImage_path().equalsIgnoreCase("NULL") && !record.getImage_path().equals("")) {

                        try {
                                quotesHolder.image_view.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(record.getImage_path())
                                        .fit()
                                        .placeholder(R.drawable.logo).error(R.drawable.logo).into(quotesHolder.image_view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Picasso.with(context).load("http://fdg")
                                .placeholder(R.drawable.logo).error(R.drawable.logo).into(quotesHolder.image_view);
                        // GONE takes the view out of the layout, so the quote text moves up into
                        // the space the image would use.
                        quotesHolder.image_view.setVisibility(View.GONE);
                    }

                // like on quotes list

                quotesHolder.btnlike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The icon switches to the selected drawable at once, before the server
                        // call runs and whatever its outcome.
                        quotesHolder.btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected,0,0,0);

                        // Each tap gets a new single-thread executor so the network call runs off
                        // the main thread. Calling shutdown right after submit still lets that one
                        // task finish, then ends the thread.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        service.submit(new Runnable() {
                            @Override
                            public void run() {
                                // position is the value captured when this row was bound, so the
                                // id is read from whatever sits at that index when the task runs.
                                QuotesModel mainModel = (QuotesModel) models.get(position);
                                ServerResponse serverResponse = new ServerResponse(context);
                                serverResponse.likeCount(mainModel.getId());
                            }
                        });
                        service.shutdown();
                    }
                });

                // share on quotes list

                quotesHolder.btnshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // While the drawing cache is on, getDrawingCache returns a bitmap of
                            // the card as drawn. createBitmap copies it so the copy outlives
                            // turning the cache off on the next line.
                            quotesHolder.cardView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(quotesHolder.cardView.getDrawingCache());
                            quotesHolder.cardView.setDrawingCacheEnabled(false);
                            // The millisecond timestamp in front of the name gives each share its
                            // own file in the app's external cache directory.
                            File file = new File(context.getExternalCacheDir(),System.currentTimeMillis() + "dharamtv.png");
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The text is the quote, a newline, then the app link with " via
                            // Dharam TV App" appended before it is parsed as a URL. A link with no
                            // known protocol throws MalformedURLException, and the catch below
                            // then skips the rest of the share.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, record.getMessage() + "\n" +new URL(context.getResources().getString(R.string.app_link)+ " via Dharam TV App"));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));


                            if(file==null){
                                Log.e("ORIN","1111111111111111111");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri uris = FileProvider.getUriForFile(context, "torvilin.com.dharamtv.provider", file);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
                            } else {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }

                            // The wildcard type lets apps that accept text, images or both appear
                            // in the chooser.
                            shareIntent.setType("*/*");
                            context.startActivity(Intent.createChooser(shareIntent, "Share image by " + context.getResources().getString(R.string.app_name) + " App"));

                            // The share count is posted only after the chooser has been started,
                            // so any exception earlier in the try block means no count is sent.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            service.submit(new Runnable() {
                                @Override
                                public void run() {
                                    QuotesModel mainModel = (QuotesModel) models.get(position);
                                    ServerResponse serverResponse = new ServerResponse(context);
                                    serverResponse.shareCount(mainModel.getId());
                                }
                            });
                            service.shutdown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                break;

            default:
                final BannerAdViewHolder adViewHolder = (BannerAdViewHolder) holder;
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. So the AdView is detached from any row that held it before, and this
                // row's old children are cleared before it is added.
                AdView adView = (AdView) models.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and every other multiple of 5 are ads. Positions 1 to 4, 6 to 9 and
        // so on are quotes.
        return position % 5 == 0 ? ITEM_BANNER_AD : ITEM_QUOTES;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        private ImageView image_view;
        private TextView txt_description;
        private CardView cardView;
        private Button btnlike, btnshare,btnComment;

        public Holder(View itemView) {
            super(itemView);
            // onBindViewHolder uses every field found here without null checks, so each id must
            // exist in quotes_layout.
            cardView = itemView.findViewById(R.id.postLayout);
            image_view = itemView.findViewById(R.id.image_view);
            txt_description = itemView.findViewById(R.id.txt_description);
            btnlike = itemView.findViewById(R.id.btnlike);
            btnshare = itemView.findViewById(R.id.btnshare);
        }
    }

    public static class BannerAdViewHolder extends RecyclerView.ViewHolder {

        public BannerAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the list's owner to fetch and append the next page when the last row is
     * bound.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void notifyDataChanged() {
        // Clearing the flag after the refresh lets binding the new last row request another page.
        notifyDataSetChanged();
        isLoading = false;
    }
}
