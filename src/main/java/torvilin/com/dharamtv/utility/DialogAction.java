/*
 * Shows and hides a cancelable wait dialog through a separate ProgressDialog held in a field, not
 * through this instance itself.
 */
package torvilin.com.dharamtv.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogAction extends ProgressDialog {

    Context context;
    ProgressDialog progressdialog;

    public DialogAction(Context c) {
        super(c);
        context = c;
    }

    public void showDialog() {
        // Each call replaces the field, so dismissDialog reaches only the most recently shown
        // dialog.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        progressdialog.setCancelable(true);
    }

    public void dismissDialog() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

}
