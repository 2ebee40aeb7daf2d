package torvilin.com.dharamtv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the server stand-in from stubs/: `mvn -q test
 * -Dtest=Start` (the test suite leaves it out). It opens the launcher, DashboardActivity, prints each row
 * of the feed as the list binds it (the next page arrives when the last row is bound), then likes the
 * first quote and prints its count on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            View row = scrollTo(list, position);
            TextView quote = row.findViewById(R.id.txt_description);
            System.out.println("row " + position + ": " + (quote == null ? "(banner ad)" : quote.getText()
                    + "  [" + ((TextView) row.findViewById(R.id.btnlike)).getText()
                    + "] [" + ((TextView) row.findViewById(R.id.btnshare)).getText() + "]"));
            if (position == list.getAdapter().getItemCount() - 1) {
                waitFor(() -> list.getAdapter().getItemCount() > position + 1);
            }
        }
        System.out.println("(end of the feed)");

        scrollTo(list, 1).findViewById(R.id.btnlike).performClick();
        waitFor(() -> fetched(1, "total_likes").equals("1"));
        System.out.println("liked row 1: the server's like count for it is now " + fetched(1, "total_likes"));
    }
}
