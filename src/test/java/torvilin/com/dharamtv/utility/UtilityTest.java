/*
 * Robolectric tests of the Validation and FunctionList helpers. They check the length bounds of
 * the input checks, the message dialog for each Volley error type and how its OK button finishes
 * the activity, the URL encoding round trip, and getDateTime's format.
 */
package torvilin.com.dharamtv.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import torvilin.com.dharamtv.R;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void lengthChecksKeepTheirBounds() {
        assertFalse(Validation.checkBlank(""));
        // A single space counts as not blank, so only the empty string fails here.
        assertTrue(Validation.checkBlank(" "));
        assertFalse(Validation.passwordLength("abc"));
        // Passwords need at least 4 characters.
        assertTrue(Validation.passwordLength("abcd"));
        // A mobile number must be exactly 10 characters, so 9 and 11 both fail.
        assertFalse(Validation.mobileNumberLength("123456789"));
        assertTrue(Validation.mobileNumberLength("1234567890"));
        assertFalse(Validation.mobileNumberLength("12345678901"));
    }

    @Test
    public void volleyErrorsShowTheirMessageAndOkFinishes() {
        // Parallel arrays: the error at index i must show the message at index i.
        VolleyError[] errors = {new NoConnectionError(), new ServerError(), new AuthFailureError(),
                new ParseError(), new TimeoutError()};
        int[] messages = {R.string.connect_to_internet, R.string.server_error, R.string.auth_failure,
                R.string.parsing_error, R.string.time_out_connection};
        for (int i = 0; i < errors.length; i++) {
            // A new activity for each error, so isFinishing reflects only this dialog's OK button.
            Activity activity = Robolectric.setupActivity(Activity.class);
            Validation.showVolleyErrorMessage(activity, errors[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(messages[i]),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work queued by the click, so the finish has happened before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void encodingThenDecodingGivesTheTextBack() {
        String text = "Be kind! ॐ & 100%";
        // Form encoding turns the space into + and the ! into %21.
        assertEquals("Be+kind%21", FunctionList.getEncodedString("Be kind!"));
        // Non-ASCII text, & and a literal % all survive the round trip.
        assertEquals(text, FunctionList.getDecodedString(FunctionList.getEncodedString(text)));
    }

    @Test
    public void dateTimeKeepsTheAfternoonHour() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a zone where the local hour is 15. If the UTC hour is 10, (15 - 10 + 24) % 24 = 5
        // gives GMT+05:00. If it is 20, the result 19 gives GMT+19:00, and 20 + 19 = 39 wraps to
        // 15.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (15 - utcHour + 24) % 24)));
        try {
            // Either 15 or 16 is allowed, in case the hour rolls over between reading UTC and this
            // call. The check also shows the hour uses the 24-hour form.
            assertTrue(FunctionList.getDateTime().matches("\\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
        } finally {
            // The JVM default zone is shared, so it is restored even if the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
