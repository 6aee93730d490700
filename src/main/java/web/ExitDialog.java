package web;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * The exit prompt the browser shows on back press after several launches: exiting saves the open
 * tabs and finishes the screen, cancelling stays.
 */
public class ExitDialog {

    public Dialog dialog;

    public ExitDialog(final WebActivity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.str_exit_warning)
                .setMessage(R.string.str_are_u_sure_to_exit)
                .setPositiveButton(R.string.str_exit_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.saveOpenTabs();
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .create();
    }
}
