/*
 * Sends the receive action as a broadcast and reads the last line logged under the
 * FirebaseDataReceiver tag. This checks that a push with a data extra and one without log
 * different lines.
 */
package torvilin.com.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDataReceiverTest {

    private String lastLogAfter(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the main looper so the broadcast is delivered before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseDataReceiver");
        // ShadowLog keeps earlier lines of the test, so only the newest one is taken.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void receiveLogsWhetherThePushCarriesData() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        assertEquals("I'm in!!!22222", lastLogAfter(push));
        Bundle data = new Bundle();
        data.putString("message", "Be+kind%21");
        // putExtra changes push in place and returns it, so this second broadcast carries the data
        // bundle.
        assertEquals("I'm in!!! 11111", lastLogAfter(push.putExtra("data", data)));
    }
}
