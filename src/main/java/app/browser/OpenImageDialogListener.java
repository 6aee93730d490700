/*
 * Yes/no dialog shown after a screenshot is saved. Yes hands the saved PNG to an app chooser so
 * another app can display it, and no only closes the dialog.
 */
package app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.ui.BaseActivity;
import app.dialog.ConfirmDialog;

import java.io.File;

public class OpenImageDialogListener extends ConfirmDialog {
    public final ScreenshotTask task;

    public OpenImageDialogListener(ScreenshotTask task, BaseActivity activity) {
        super(activity);
        this.task = task;
    }

    @Override
    public void onNegative(Dialog d) {
        d.dismiss();
    }

    @Override
    public void onPositive(Dialog d) {
        d.dismiss();
        Activity activity = task.activity;
        String savedPath = task.savedPath;

        // The path comes from the finished ScreenshotTask. FileProvider.getUriForFile turns the
        // file into a content URI under the given authority, and it throws if that file lies
        // outside the provider's configured paths.
        final File savedFile = new File(savedPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri contentUri = FileProvider.getUriForFile(activity, "com.zalnevio.downhub.provider", savedFile);
        intent.setDataAndType(contentUri, "image/png");
        // The read grant lets the chosen viewer open the content URI without needing storage
        // permission of its own.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            // When no app can view the image, the error is only logged and nothing is shown to the
            // user.
            ex.printStackTrace();
        }
    }
}
