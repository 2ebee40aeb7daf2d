/*
 * A broadcast receiver that only logs: it looks for a Bundle extra named "data" and logs its
 * contents when present, or a marker line when absent, and starts or forwards nothing.
 */
package torvilin.com.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {

    private final String TAG = "FirebaseDataReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG,"I'm in!!!");
        Bundle datapayload = intent.getBundleExtra("data");
        if (datapayload != null ) {

            Log.d(TAG, datapayload.toString());
            Log.e(TAG,"I'm in!!! 11111");

        } else {
            Log.e(TAG,"I'm in!!!22222");
        }
    }
}
