/*
 * Robolectric tests of the quote feed against the QuotesServer that ServerTest starts for each
 * test. They cover the first page's rows and ads, paging when the last row is bound, like and
 * share raising the counts on the server, and the message shown when the server cannot be reached.
 * Rows are reached through scrollTo, so the RecyclerView has actually bound them. waitFor idles
 * the main looper, where Volley delivers its replies.
 */
package torvilin.com.dharamtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends ServerTest {
    private DashboardActivity activity;
    private RecyclerView list;

    /**
     * Builds a new activity each time, so a second call reloads the feed and shows what the server
     * holds now.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The first page arrives asynchronously, so the list is empty until waitFor sees a row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
    }

    private View row(int position) throws Exception {
        return scrollTo(list, position);
    }

    private String text(int position, int id) throws Exception {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsThePageWithAnAdAtEveryFifthRow() throws Exception {
        open();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was shown and then dismissed by the reply.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // 8 quotes from one page, plus ads at rows 0 and 5.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(((ViewGroup) row(0)).getChildAt(0) instanceof AdView);
        // Row 1 holds quote 1, decoded from its URL-encoded message.
        assertEquals("Be kind!", text(1, R.id.txt_description));
        // With zero likes and shares the buttons read Like and Share. After one like, the like
        // button reads the count instead (see below).
        assertEquals("Like", text(1, R.id.btnlike));
        assertEquals("Share", text(1, R.id.btnshare));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.image_view).getVisibility());
        // Quote 1 has an image URL and quote 2 has an empty image_path, so only row 1 shows its
        // image.
        assertEquals(View.GONE, row(2).findViewById(R.id.image_view).getVisibility());
        assertTrue(((ViewGroup) row(5)).getChildAt(0) instanceof AdView);
        // Row 7 holds quote 6, because rows 0 and 5 are ads.
        assertEquals("Let your life be your message.", text(7, R.id.txt_description));
    }

    @Test
    public void bindingTheLastRowLoadsTheNextPage() throws Exception {
        open();
        // Binding row 9, the last row, fires load-more. The second page starts with an ad at row
        // 10, and reaching 13 rows means it brought 2 quotes, so row 12 holds quote 10.
        row(9);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 13));
        assertTrue(((ViewGroup) row(10)).getChildAt(0) instanceof AdView);
        assertEquals("Faith is the bird that feels the light while the dawn is still dark.",
                text(12, R.id.txt_description));
    }

    @Test
    public void likeRaisesTheCountOnTheServer() throws Exception {
        open();
        TextView like = row(1).findViewById(R.id.btnlike);
        like.performClick();
        // The left compound drawable switches to the selected like icon at once, before the server
        // replies.
        assertEquals(R.drawable.like_selected, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        // fetched reads quote 1's like count straight from the server's feed.
        assertTrue(waitFor(() -> fetched(1, "total_likes").equals("1")));
        open();
        assertEquals("1", text(1, R.id.btnlike));
    }

    @Test
    public void shareSendsTheCardAndQuoteAndRaisesTheCount() throws Exception {
        open();
        row(1).findViewById(R.id.btnshare).performClick();
        // The share goes out as a chooser that wraps the actual send Intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Be kind!\n" + activity.getString(R.string.app_link) + " via Dharam TV App",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The card image is shared as a content URI from the app's FileProvider authority.
        // ServerTest clears that provider's cache before each test.
        assertEquals("content", stream.getScheme());
        assertEquals("torvilin.com.dharamtv.provider", stream.getAuthority());
        assertTrue(waitFor(() -> fetched(1, "share_count").equals("1")));
    }

    @Test
    public void unreachableServerShowsTheConnectionMessage() throws Exception {
        // Stopped before the activity starts, so the first fetch cannot connect and the connection
        // message is expected instead of a feed.
        server.stop();
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.connect_to_internet), message.getText().toString());
    }
}
