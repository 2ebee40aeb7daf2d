package torvilin.com.dharamtv.volley;

public interface VolleyCallback{

    // Interface Method to get the response
    void onSuccess(String response);
}
