/*
 * Connects WebView chrome events to the browser activity. Progress updates from the visible tab
 * drive the shared progress bar and the stop/refresh toggle. A received title is written to the
 * address field and, unless incognito is on, added to the front of the shared history and saved.
 * Fullscreen video is shown by laying the custom view over the window's decor view, and removed
 * again later. onShowCustomView stores the callback and the saved UI visibility that
 * onHideCustomView restores and consumes, so a hide must follow a show. The file chooser keeps its
 * callback and params in public fields for whoever handles the activity result.
 */
package app.browser;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.store.Bookmark;
import app.store.BrowserData;
import settings.AppSettings;

public class BrowserChromeClient extends WebChromeClient {

    /**
     * App-wide browser data from App; onReceivedTitle prepends entries to its history list and
     * saves it.
     */
    public final BrowserData history;
    public final AppSettings settings;

    public WebChromeClient.CustomViewCallback customViewCallback;
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * Captured in onShowCustomView before fullscreen flags are applied, and written back in
     * onHideCustomView.
     */
    public int savedSystemUiVisibility;

    public View customView;

    public BrowserController activityHolder;
    public WebActivity activity;

    public BrowserChromeClient(BrowserController activityHolder) {
        this.activityHolder = activityHolder;
        this.activity = activityHolder.activity;

        App app = activity.app;
        this.history = app.browserData;
        this.settings = new AppSettings(app);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A poster is supplied only while a custom view is showing; otherwise null is returned, as
        // the base class does.
        if (customView == null) {
            return null;
        }
        return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), 2130837573);
    }

    @Override
    public void onHideCustomView() {

        ((FrameLayout) this.activity.getWindow().getDecorView()).removeView(this.customView);
        // Clearing the field lets the next onShowCustomView take a new view instead of treating
        // the call as a second show.
        this.customView = null;
        this.activity.getWindow().getDecorView().setSystemUiVisibility(this.savedSystemUiVisibility);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Requires a prior onShowCustomView, since that is the only place customViewCallback is
        // set; without it this call would throw.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Only the tab currently set as activity.webView updates the shared bar, so progress from
        // background tabs is ignored.
        if (activity.webView != webView) return;
        BrowserController controller = this.activityHolder;
        // The labeled block lets the start-page case skip setting progress and still run the icon
        // logic after it.
        progress:
        {
            try {
                View homeLayout = controller.activity.tabManager.tabContainer.findViewById(R.id.web_home_layout);
                // The start page shows no loading progress
                if (homeLayout != null && homeLayout.getVisibility() == View.VISIBLE) {
                    controller.activity.progressBar.setVisibility(View.INVISIBLE);
                    break progress;
                }
            } catch (Exception e) {
                // If the lookup fails, execution falls through and shows progress as for a normal
                // page.
                e.printStackTrace();
            }
            if (controller.activity.progressBar.getVisibility() == View.INVISIBLE) {
                controller.activity.progressBar.setVisibility(View.VISIBLE);
            }
            controller.activity.progressBar.setProgress(newProgress);
        }
        // Reads the bar's own value, so after an early break the last stored progress picks the
        // icon. For example, 100 hides the bar and shows refresh, while 40 shows stop.
        if (activity.progressBar.getProgress() == 100) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.loadingToggleButton.setImageDrawable(this.activity.loadDrawable(R.drawable.icon_refresh_white));
        } else {
            this.activity.loadingToggleButton.setImageDrawable(this.activity.loadDrawable(R.drawable.icon_stop_white));
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

        this.activityHolder.hideKeyboard();
        // The address field gets the WebView's current URL, not the title passed in.
        String url = webView.getUrl();
        AutoCompleteTextView addressField = this.activityHolder.activity.urlAddressField;
        if (addressField != null) {
            addressField.setText(url);
        }
        // The default is true, so history is recorded only when the incognito preference exists
        // and is false.
        if (!this.settings.preferences.getBoolean(this.activity.getString(R.string.str_enable_incognito_key), true)) {
            // Inserting at index 0 keeps the newest entry first; repeated title events for one
            // page each add an entry, since nothing checks for duplicates.
            this.history.history.add(0, new Bookmark(webView.getTitle(), webView.getUrl()));
            this.history.save();
        }
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show while one is active only hides the current view; the new view and its
        // callback are not kept.
        if (customView != null) {onHideCustomView(); return;}

        this.customView = view;
        // Saved before any change so that onHideCustomView can restore the original flags.
        this.savedSystemUiVisibility = this.activity.getWindow().getDecorView().getSystemUiVisibility();
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        this.customViewCallback = callback;
        ((FrameLayout) this.activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }


    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (this.fileChooserParams != null) {
            this.fileChooserParams = null;
        }

        // Replaces any earlier params, so only the latest chooser request is kept.
        this.fileChooserParams = fileChooserParams;
        this.filePathCallback = callback;

        try {

            // createIntent builds the pick intent from the page's file input, and the chooser
            // wraps it with a fixed title.
            Intent intentChooser = Intent.createChooser(fileChooserParams.createIntent(), "Dosyay\u0131 \u015fununla a\u00e7...");
            // The picked file comes back through the activity's onActivityResult under this
            // request code.
            this.activity.startActivityForResult(intentChooser, 2888);
        } catch (Exception e) {e.printStackTrace();
            Toast.makeText(this.activity,R.string.str_something_went_wrong, Toast.LENGTH_SHORT).show();
            // True tells WebView the app owns the callback, and it is returned on failure too.
            return true;
        }

        return true;
    }
}
