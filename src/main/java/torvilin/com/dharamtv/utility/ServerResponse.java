/*
 * Sends the app's three server calls as Volley StringRequests. getQuotes fetches one page and
 * hands the body to a VolleyCallback. likeCount and shareCount POST the quote id as form field id,
 * with no listeners at all. Every request goes through send, which sets the retry policy and adds
 * the request to Controller's static queue, so Controller.onCreate must already have run.
 */
package torvilin.com.dharamtv.utility;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import torvilin.com.dharamtv.volley.Controller;
import torvilin.com.dharamtv.volley.VolleyCallback;

/**
 * The app's calls to its server, through the Volley queue of Controller.
 */
public class ServerResponse {

    /**
     * Used only to show the error dialog for a failed quote fetch.
     */
    private Context context;

    public ServerResponse(Context context) {
        this.context = context;
    }

    public void likeCount(String id) {
        postId(UrlList.URL_POST_LIKE_COUNT, id);
    }

    public void shareCount(String id) {
        postId(UrlList.URL_POST_SHARE_COUNT, id);
    }

    // Fetches one page of quotes. The dialog is dismissed either way; a failure shows its message.
    public void getQuotes(int page, final DialogAction dialog, final VolleyCallback callback) {
        // The page goes in as a query parameter, so page 2 requests URL_GET_QUOTES followed by
        // ?page=2.
        send(new StringRequest(UrlList.URL_GET_QUOTES + "?page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismissDialog();
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismissDialog();
                // The callback is not called on failure. The caller learns of it only through this
                // dialog.
                Validation.showVolleyErrorMessage(context, error);
            }
        }));
    }

    private void postId(String url, final String id) {
        send(new StringRequest(Request.Method.POST, url, null, null) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as a form-encoded POST body, here id=<quote id>.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        });
    }

    private void send(StringRequest request) {
        // The timeout in milliseconds and the retry count come from FunctionList and are the same
        // for every call, with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(FunctionList.initialTimeOut, FunctionList.maxNumTry,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.requestQueue.add(request);
    }
}
