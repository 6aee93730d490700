/*
 * Captures the whole web page as one tall bitmap and saves it off the UI thread. onPreExecute runs
 * on the UI thread: it shows a progress dialog and reads the width, scaled content height and
 * title from the WebView. doInBackground renders and saves the image with those values.
 * onPostExecute closes the dialog and either offers to open the saved image or reports failure.
 * The width, height, title and savedPath fields carry data between these steps in that order.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import progress.ProgressDialog;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class ScreenshotTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Created in onPreExecute, so it stays null until the task is executed.
     */
    public ProgressDialog progressDialog;
    public final Context context;
    public final WebActivity activity;
    public int width = 0;
    public float height = 0;
    public String title = null;
    public String savedPath = null;

    public ScreenshotTask(Context context, WebActivity activity) {
        this.context = context;
        this.progressDialog = null;
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        try {
            Bitmap bitmap = ScreenshotHelper.screenshot(activity.webView,
                    width, height, false, Bitmap.Config.ARGB_8888);
            savedPath = ImageSaver.saveBitmap(context, bitmap, title);
        } catch (Exception | OutOfMemoryError ex) {
            savedPath = null;
            ex.printStackTrace();
        }
        // Success only when a non-empty saved path was returned; any exception, or a bitmap too big
        // for memory, counts as failure.
        return savedPath != null && !savedPath.isEmpty();
    }

    @Override
    public void onPostExecute(Boolean result) {
        progressDialog.dialog.dismiss();
        if (result) {
            Toast.makeText(context, activity.getString(R.string.successful) + savedPath, Toast.LENGTH_LONG).show();
            // The dialog reads savedPath and the activity back from this task if the user chooses
            // to open the image.
            new OpenImageDialogListener(this, activity)
                    .show(activity.getString(R.string.str_yes)
                            , activity.getString(R.string.str_no)
                            , new StringBuilder("Would you like to open the image:")
                                    .append(title)
                                    .toString());
        } else
            Toast.makeText(context, activity.getString(R.string.failed),
                    Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPreExecute() {
        // The cast requires the context given to the constructor to be an Activity.
        this.progressDialog = new ProgressDialog((Activity) context, false, activity.getString(R.string.taking_screenshot));
        this.progressDialog.show();
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        // The content height times the screen density gives the capture height in pixels. For
        // example, 3000 at density 2.0 gives a 6000 px tall bitmap.
        this.height = (activity.webView.getContentHeight() * context.getResources().getDisplayMetrics().density);
        this.title = activity.webView.getTitle();
    }
}
