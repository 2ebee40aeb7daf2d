package torvilin.com.dharamtv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import server.QuotesServer;
import torvilin.com.dharamtv.utility.UrlList;

/**
 * Runs the server stand-in from stubs/ around each test, and waits for what the app's requests bring.
 */
public abstract class ServerTest {
    protected QuotesServer server;

    @Before
    public void startServer() throws Exception {
        server = new QuotesServer();
        // FileProvider keeps its roots in a static cache, but each test has its own external cache dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for 10 seconds at most. */
    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.call();
    }

    /** Scrolls the list to position and returns that row once the list has bound it. */
    public static View scrollTo(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A field of quote id as the stand-in's feed returns it now. */
    protected static String fetched(int id, String field) throws Exception {
        String url = UrlList.URL_GET_QUOTES + "?page=" + ((id - 1) / QuotesServer.PAGE_SIZE + 1);
        try (InputStream in = new URL(url).openStream()) {
            JSONArray page = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            return page.getJSONObject((id - 1) % QuotesServer.PAGE_SIZE).getString(field);
        }
    }
}
