/*
 * Shows a scrolling feed of quotes that is filled one server page at a time. Each page arrives as
 * a JSON array, and every element becomes a QuotesModel row, with an AdView row added whenever the
 * list length is a multiple of five. The first page loads behind a progress dialog that is shown
 * first. Later pages are asked for by the adapter's load-more listener, each with a DialogAction
 * that is never shown. models is the list the adapter was built with, and page counts up only
 * after a non-empty reply.
 */
package torvilin.com.dharamtv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import torvilin.com.dharamtv.adapters.QuotesAdapter;
import torvilin.com.dharamtv.model.QuotesModel;
import torvilin.com.dharamtv.utility.DialogAction;
import torvilin.com.dharamtv.utility.ServerResponse;
import torvilin.com.dharamtv.volley.VolleyCallback;

/**
 * The launcher: the feed of quotes, a page at a time, with a banner ad at every fifth row.
 */
public class DashboardActivity extends AppCompatActivity {

    public static boolean NOTIFICATION_PAGE_STATUS = false;

    /**
     * Holds AdView and QuotesModel entries side by side, hence the Object element type.
     */
    private List<Object> models = new ArrayList<>();
    private QuotesAdapter adapter;
    /**
     * The next page to request, counted from 1. A failed, malformed or empty reply leaves it
     * unchanged, so the next request asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuotesAdapter(this, models);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new QuotesAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only the first load shows a dialog. ServerResponse still dismisses this unshown
                // one on either outcome.
                loadQuotes(new DialogAction(DashboardActivity.this));
            }
        });

        DialogAction dialog = new DialogAction(this);
        // Shown before the request is queued, so the reply, which dismisses it, always comes after
        // it is showing.
        dialog.showDialog();
        loadQuotes(dialog);
    }

    public void openContactUs(View view) {
        startActivity(new Intent(this, ContactUs.class));
    }

    // Appends the next page. The adapter wants an AdView at every index divisible by 5. An empty page
    // leaves the adapter loading, which ends the paging.
    private void loadQuotes(DialogAction dialog) {
        new ServerResponse(this).getQuotes(page, dialog, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray quotes = new JSONArray(response);
                    for (int i = 0; i < quotes.length(); i++) {
                        // Checked before each quote is added. With 8 quotes a page this gives an
                        // ad at 0, quotes at 1 to 4, an ad at 5 and quotes at 6 to 9, which is 10
                        // rows. The next page then starts at size 10, so its first row is an ad.
                        if (models.size() % 5 == 0) {
                            AdView adView = new AdView(DashboardActivity.this);
                            adView.loadAd(new AdRequest.Builder().build());
                            models.add(adView);
                        }
                        models.add(new QuotesModel(quotes.getJSONObject(i)));
                    }
                    if (quotes.length() > 0) {
                        page++;
                        // The adapter is told only when rows were added, so an empty reply changes
                        // nothing on screen.
                        adapter.notifyDataChanged();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. ServerResponse has already dismissed the
                    // dialog before this callback runs.
                    e.printStackTrace();
                }
            }
        });
    }
}
