/*
 * Handles taps in the browser's overflow menu popup. bindClickListeners registers this one
 * listener on each menu item, and onClick dispatches on the tapped view's id to exit, downloads,
 * fullscreen, QR code, dark mode, navigation, bookmarks, settings, sharing or a feedback email.
 * menuView and popupWindow must be assigned before binding or any click, because both are used
 * directly. Most page actions first check that a tab is open, and most items dismiss the popup
 * afterwards.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import dialogs.CustomDialog;
import app.download.DownloadTaskDialog;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;
import com.zalnevio.downhub.ui.setting.BrowserSettingsActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class WebMenuClickListener implements View.OnClickListener {
    public WebActivity activity;
    /**
     * Set by the owner after construction; it must be the inflated menu layout, since
     * bindClickListeners looks item ids up in it.
     */
    public View menuView;
    public boolean fullscreen = false;
    public PopupWindow popupWindow;
    public View anchorView;

    public WebMenuClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Each id must exist in menuView, or findViewById returns null and the registration throws.
     */
    public final void bindClickListeners(int... ids) {
        for (int id : ids) {
            this.menuView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int pressed = v.getId();
        if (pressed == R.id.bnt_exit) {
            // The popup closes before the confirm dialog appears; ExitConfirmListener then decides
            // how far the exit goes.
            popupWindow.dismiss();

            WebActivity a = activity;
            CustomDialog.Builder builder = new CustomDialog.Builder(a)
                    .setTitle(R.string.str_exit_warning)
                    .setContent(R.string.str_are_u_sure_to_exit)
                    .setPositiveText(R.string.str_exit_app)
                    .setNegativeText(R.string.str_cancel);
            // The callback receives this listener, so it can reach the activity and its download
            // system.
            builder.callback = new ExitConfirmListener(this);
            new CustomDialog(builder).show();

        } else if (pressed == R.id.bnt_add_new_download) {
            // Opens an empty download dialog for a URL the user enters.
            new DownloadTaskDialog(activity).showDialog();
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_screenshot) {
            // toggles the window between fullscreen and normal mode
            if (activity.hasOpenTabs()) {
                // State lives in the static WebActions.isFullscreen, separate from this
                // listener's own fullscreen field used by bnt_fullscreen.
                if (!WebActions.isFullscreen) {
                    // Setting FLAG_FULLSCREEN while clearing FLAG_FORCE_NOT_FULLSCREEN, and the
                    // reverse when leaving, keeps only one of the two opposing flags set.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    WebActions.isFullscreen = true;
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    WebActions.isFullscreen = false;
                }
            }

            popupWindow.dismiss();
        } else if (pressed == R.id.btn_create_qr_code) {
            if (activity.hasOpenTabs())
                new QrCodeDialog(activity);

            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_webview_dark_white) {
            // Unlike the other items, the dark mode toggle leaves the menu open when a tab is
            // open. It closes the menu only when there is nothing to toggle.
            if (activity.hasOpenTabs())
                WebActions.toggleForceDark(activity);
            else
                popupWindow.dismiss();
        } else if (pressed == R.id.bnt_copy_url) {
            // Copies the URL of the activity's current webView.
            if (activity.hasOpenTabs())
                WebActions.copyUrl(activity, activity.webView.getUrl());
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_webpage_back) {
            // Back and forward act on the activity's current webView; the popup closes even when
            // no tab is open.
            if (activity.hasOpenTabs())
                activity.webView.goBack();
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_webpage_forward) {
            if (activity.hasOpenTabs())
                activity.webView.goForward();
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_mark_as_bookmark) {
            if (activity.hasOpenTabs())
                WebActions.toggleBookmark(activity);
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_bookmark_and_history) {
            // Shows the start page, where bookmarks and history are listed, and closes the tab
            // drawer.
            TabManager mgr = activity.tabManager;
            mgr.showStartPage();
            mgr.closeDrawer();
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_download_manager) {
            // Opens the download manager screen and closes the popup.
            activity.openActivity(DownloadActivity.class);
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_fullscreen) {
            // Toggles through the listener's own field, so it can disagree with
            // WebActions.isFullscreen; the menu is not dismissed.
            if (!fullscreen) {
                fullscreen = true;

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                fullscreen = false;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (pressed == R.id.bnt_share_page) {
            if (activity.hasOpenTabs())
                WebActions.shareUrl(activity);
            popupWindow.dismiss();
        } else if (pressed == R.id.bnt_view_from_a_browser) {
            // Opening the page in another browser skips the open-tab check, and like all settings
            // it leaves the popup open.
            WebActions.openInBrowser(activity, activity.webView.getUrl());
        } else if (pressed == R.id.bnt_all_settings) {
            activity.openActivity(BrowserSettingsActivity.class);
        } else if (pressed == R.id.btn_feed_back) {
            Activity ctx = activity;
            // Device fields from android.os.Build are collected for the body of the feedback
            // email; sdk is the integer API level and Version is the release string.
            String DeviceModel = Build.MODEL;
            String DeviceManufacturer = Build.MANUFACTURER;
            String DeviceBrand = Build.BRAND;
            String DeviceHardware = Build.HARDWARE;
            String Product = Build.PRODUCT;
            String Display = Build.DISPLAY;
            String Device = Build.DEVICE;
            String CpuAbi = Build.CPU_ABI;
            String Version = Build.VERSION.RELEASE;
            int sdk = Build.VERSION.SDK_INT;
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The mailto URI carries the subject (the feedback subject string plus the app name)
            // and the body (the issue prompt plus a device info block) as query parameters joined
            // by &body=.
            i.setData(Uri.parse(
                    "mailto:contact@app.example?subject=" +
                            new StringBuilder(ctx.getString(R.string.str_feedback_request_email_subject))
                                    .append(" ")
                                    .append(ctx.getString(R.string.app_name))
                                    .append("&body=")
                                    .append(ctx.getString(R.string.str_explain_ur_issue))
                                    .append("\n\n\n\nDevice info=\n-----------------------------\nDeviceModel=")

                                    .append(DeviceModel)
                                    .append("\nManufacturer=")
                                    .append(DeviceManufacturer)
                                    .append("\nDeviceBrand=")
                                    .append(DeviceBrand)
                                    .append("\nHardware=")
                                    .append(DeviceHardware)
                                    .append("\nProduct=")
                                    .append(Product)
                                    .append("\nDisplay=")
                                    .append(Display)
                                    .append("\nDevice=")
                                    .append(Device)
                                    .append("\nCpuAbi=")
                                    .append(CpuAbi)
                                    .append("\nVersion=")
                                    .append(Version)
                                    .append("sdk=")
                                    .append(sdk)
            ));

            // ACTION_VIEW on a mailto URI hands the draft to an email app.
            ctx.startActivity(i);
        }
    }
}
