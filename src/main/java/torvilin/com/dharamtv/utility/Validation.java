/*
 * Offers string checks, a short toast helper, a preferences name, and a Volley error reporter. The
 * reporter maps the failure type to a localized message and shows it in a dialog whose OK button
 * also closes the calling activity. Each length check returns true when the input passes and
 * throws on a null string, because it calls length directly.
 */
package torvilin.com.dharamtv.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import torvilin.com.dharamtv.R;

public class Validation {

    /**
     * Returns true for non-empty text and false for empty text; a whitespace-only string such as a
     * single space counts as non-blank.
     */
    public static boolean checkBlank(String str) {

        if (str.length() == 0) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Accepts four or more characters: "abc" fails and "abcd" passes.
     */
    public static boolean passwordLength(String str) {

        if (str.length() > 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only length 10 passes: 9 and 11 both fail, and the characters themselves are not checked.
     */
    public static boolean mobileNumberLength(String str) {

        if (str.length() > 9 && str.length() < 11) {
            return true;
        } else {
            return false;
        }
    }


    public static void showToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }



    public static final String PREF_NAME = "user_prefs";

    // Error in Volley Response
    public static void showVolleyErrorMessage(final Context context, VolleyError error) {


        // If the error matches none of the branches, message stays null and the dialog is shown
        // with no text.
        String message = null;

        if (error instanceof NetworkError) {
            message = context.getResources().getString(R.string.connect_to_internet);

        } else if (error instanceof ServerError) {
            message = context.getResources().getString(R.string.server_error);

        }else if (error instanceof AuthFailureError) {

            message = context.getResources().getString(R.string.auth_failure);
        } else if (error instanceof ParseError) {
            message = context.getResources().getString(R.string.parsing_error);

        } else if (error instanceof NoConnectionError) {

            message = context.getResources().getString(R.string.connect_to_internet);
        } else if (error instanceof TimeoutError) {

            message = context.getResources().getString(R.string.time_out_connection);

        }

        try {

            new AlertDialog.Builder(context)

                    .setMessage(message)

                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog,

                                            int which) {

                            // Dismissing and then finishing closes the screen that reported the
                            // error; the cast needs an Activity context and runs at click time,
                            // outside the surrounding try.
                            dialog.dismiss();
                            ((Activity)context).finish();

                        }

                    }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }






}
