/*
 * Displays one pushed post. onCreate inflates the layout, loads a banner ad and parses the JSON
 * string in the intent's "data" extra, filling id, text and image path only when TYPE is "0". The
 * like and share buttons each report that id to the server on a throwaway single-thread executor.
 * Share also renders the post card to a PNG and offers it through a chooser. The screen finishes
 * whenever it stops, and Back opens the dashboard with a flag set.
 */
package torvilin.com.gcm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import torvilin.com.dharamtv.DashboardActivity;
import torvilin.com.dharamtv.R;
import torvilin.com.dharamtv.utility.FunctionList;
import torvilin.com.dharamtv.utility.ServerResponse;
import torvilin.com.dharamtv.volley.Controller;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FCMNotification extends Activity {

    private TextView message;

    private ImageView image_view;
    private Button btnlike, btnshare;
    private CardView cardView;
    private String id, imagePath;
    JSONObject object;
    private RecyclerView recyclerView;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification);

        message = findViewById(R.id.message);
        image_view = findViewById(R.id.image_view);
        message.setMovementMethod(new ScrollingMovementMethod());
        btnlike = findViewById(R.id.btnlike);
        btnshare = findViewById(R.id.btnshare);
        cardView = findViewById(R.id.postLayout);
        showAd();

        try {
            // Any failure here, such as missing extras or malformed JSON, is only logged and
            // leaves id and imagePath null, so the buttons and setImage still run with those null
            // values.
            String msg = getIntent().getExtras().getString("data");
            Log.e("NOTIFICATION", "-------------------------\n-----------------" + msg);

            object = new JSONObject(msg);
            if (object.getString("TYPE").equals("0")) {

                id = object.getString("id");
                message.setText(FunctionList.getDecodedString(object.getString("message")));
                imagePath = object.getString("imagePath");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnlike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon switches to the liked state at once, before and regardless of the
                // server call.
                btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected, 0, 0, 0);
                // A new executor per click keeps the request off the main thread; shutdown still
                // lets the submitted task run and then releases the thread.
                ExecutorService poolExecutor = Executors.newSingleThreadExecutor();
                poolExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        ServerResponse response = new ServerResponse(Controller.context);
                        response.likeCount(id);

                    }
                });
                poolExecutor.shutdown();
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareImage();

                ExecutorService poolExecutor = Executors.newSingleThreadExecutor();
                poolExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        ServerResponse response = new ServerResponse(Controller.context);
                        response.shareCount(id);
                    }
                });
                poolExecutor.shutdown();
            }
        });

        setImage();
    }


    private void setImage() {

        // Only a usable path is loaded: null, empty, or the literal text NULL in any letter case
        // takes the else branch.
        if (imagePath != null && !imagePath.equalsIgnoreCase("NULL") && !imagePath.equals("")) {

            try {
                image_view.setVisibility(View.VISIBLE);
                Picasso
                        .with(Controller.context)
                        .load(imagePath)
                        .fit()
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .into(image_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Even without a path, a request is still started into the view with the logo as
            // placeholder, and the view is hidden right after.
            Picasso
                    .with(Controller.context)
                    .load("http://fdg")
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(image_view);
            image_view.setVisibility(View.GONE);
        }
    }

    private void shareImage() {
        try {
            // The drawing cache exposes the card as currently drawn; createBitmap copies it so the
            // cache can be switched off straight away.
            cardView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(cardView.getDrawingCache());
            cardView.setDrawingCacheEnabled(false);

            File imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "dharamtv.png");
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // object is null here if parsing failed in onCreate, which sends the whole share into
            // the catch block after the image file has already been written.
            intent.putExtra(Intent.EXTRA_TEXT, FunctionList.getDecodedString(object.getString("message")) + "\n" + new URL(getResources().getString(R.string.app_link) + " via Dharam TV App"));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));

            if (imageFile == null)
                Log.e("ShareImage", "1111111111111111111");

            // From Android 7.0 file URIs may not be handed to other apps, so a FileProvider
            // content URI replaces the one set above; this authority must match the provider
            // declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri path = FileProvider.getUriForFile(this, "torvilin.com.dharamtv.provider", imageFile);
                intent.putExtra(Intent.EXTRA_STREAM, path);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            }

            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, "Share image by " + getResources().getString(R.string.app_name) + " App"));
            btnshare.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop removes the screen once it is no longer visible, so it is not kept
        // behind other screens.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The static flag is set before the dashboard starts; super.onBackPressed is not called,
        // so this screen ends through onStop once the dashboard covers it.
        DashboardActivity.NOTIFICATION_PAGE_STATUS = true;
        startActivity(new Intent(FCMNotification.this, DashboardActivity.class));
    }


    /**
     * Shows the banner ad
     */
    private void showAd() {
        //  banner ad view shown
        MobileAds.initialize(this, getString(R.string.app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
