/*
 * Tests FCMNotification opened with a data extra that holds a quote as JSON, as a push would carry
 * it. It must show the decoded message and the image, send like and share to the stub QuotesServer
 * for the given id, and on back open DashboardActivity and set its static
 * NOTIFICATION_PAGE_STATUS.
 */
package torvilin.com.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torvilin.com.dharamtv.DashboardActivity;
import torvilin.com.dharamtv.R;
import torvilin.com.dharamtv.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class FCMNotificationTest extends ServerTest {
    private FCMNotification activity;

    @Before
    public void open() throws Exception {
        // The message is URL-encoded, as the server sends it. The image URL points at BASE_URL,
        // which the stub server answers through the proxy it sets.
        String data = new JSONObject().put("TYPE", "0").put("id", "1").put("message", "Be+kind%21")
                .put("imagePath", "http://api.example/app/images/lotus.png").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FCMNotification.class).putExtra("data", data);
        activity = Robolectric.buildActivity(FCMNotification.class, intent).setup().get();
    }

    @Test
    public void showsTheDecodedQuoteAndSendsLikeAndShare() throws Exception {
        assertEquals("Be kind!", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view).getVisibility());

        activity.findViewById(R.id.btnlike).performClick();
        // Id "1" is quote 1 on the server, so its like count goes from 0 to 1.
        assertTrue(waitFor(() -> fetched(1, "total_likes").equals("1")));

        activity.findViewById(R.id.btnshare).performClick();
        // The started Intent is a chooser, and its EXTRA_INTENT holds the send Intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Be kind!\n" + activity.getString(R.string.app_link) + " via Dharam TV App",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(waitFor(() -> fetched(1, "share_count").equals("1")));
    }

    @Test
    public void backOpensTheDashboard() {
        // The flag is a static shared by every test in the JVM, so it is reset before being
        // checked.
        DashboardActivity.NOTIFICATION_PAGE_STATUS = false;
        activity.onBackPressed();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DashboardActivity.NOTIFICATION_PAGE_STATUS);
    }
}
