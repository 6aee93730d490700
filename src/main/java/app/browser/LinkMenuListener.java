package app.browser;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.BrowserWebViewClient;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.download.DownloadTaskDialog;
import dialogs.CustomDialog;
import app.downloads.ui.IntentChooser;

/**
 * Listener responsible for handling actions within the link context menu dialog.
 * <p>
 *     Handles clicks for loading a URL in the current tab, opening in a new tab,
 *     downloading the file, opening in an external browser,
 *     copying the URL, or sharing the link.
 * </p>
 */
public class LinkMenuListener implements View.OnClickListener{

    /**
     * Menu dialog this listener dismisses before running any action; may be null, in which case
     * dismissing is skipped.
     */
    public final CustomDialog dialog;
    public final WebActivity activity;
    /**
     * Link the menu was opened for; when null, a click only dismisses the dialog.
     */
    public final String url;

    /**
     * Creates the listener with its context.
     *
     * @param activity The {@link WebActivity} instance.
     * @param dialog The dialog containing the menu.
     * @param url The URL associated with the click.
     */
    public LinkMenuListener(WebActivity activity, CustomDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    /**
     * Displays a custom context menu for the given URL.
     * If the URL is downloadable, an extra option to save the file appears.
     *
     * @param activity The {@link WebActivity} instance.
     * @param url The URL for which the menu is displayed.
     */
    public static void showLinkMenu(WebActivity activity, String url){
        // Both branches inflate the same layout. The downloadable branch also sets the guessed
        // file name on the builder and reveals the save button, which the layout otherwise keeps
        // hidden.
        CustomDialog dialog;
        if(BrowserWebViewClient.isDownloadable(url)){
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            // Guesses a file name from the URL alone, since no content disposition or MIME type is
            // passed.
            builder.title = URLUtil.guessFileName(url, null, null);
            builder.customView(R.layout.activity_web_browser_long_click_options_menu, false);

            dialog = new CustomDialog(builder);
            // The save button must be made visible after the dialog is built, because the view
            // only exists once the layout is inflated.
            dialog.findViewById(R.id.bnt_save_to_sdcard).setVisibility(View.VISIBLE);

        }else{
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.customView(R.layout.activity_web_browser_long_click_options_menu, false);

            dialog = new CustomDialog(builder);
        }

        // One listener instance serves every button and tells them apart by view id in onClick.
        LinkMenuListener linkMenuListener = new LinkMenuListener(activity, dialog, url);

        dialog.findViewById(R.id.bnt_load_url).setOnClickListener(linkMenuListener);
        dialog.findViewById(R.id.bnt_open_in_new_tab).setOnClickListener(linkMenuListener);
        dialog.findViewById(R.id.btn_open_in_new_hidden_tab).setOnClickListener(linkMenuListener);

        // The save button gets a listener even when it stays hidden, so the wiring is the same for
        // both menu variants.
        dialog.findViewById(R.id.bnt_save_to_sdcard).setOnClickListener(linkMenuListener);
        dialog.findViewById(R.id.bnt_open_browser).setOnClickListener(linkMenuListener);
        dialog.findViewById(R.id.bnt_copy_url).setOnClickListener(linkMenuListener);
        dialog.findViewById(R.id.bnt_share_with_friends).setOnClickListener(linkMenuListener);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismiss first so the menu closes whichever action runs, including the early return on a
        // null URL.
        if(dialog != null) {
            dialog.dismiss();
        }

        if(url == null){
            return;
        }

        int id = v.getId();

        if (id == R.id.bnt_load_url) {
            activity.webView.loadUrl(url);

        } else if (id == R.id.bnt_open_in_new_tab) {
            // The new tab is added with the browser controller passed along with the URL.
            activity.tabManager.addTab(url, activity.browserController);

        } else if (id == R.id.btn_open_in_new_hidden_tab) {
            // Hidden tabs are not handled here.

        } else if (id == R.id.bnt_save_to_sdcard) {
            // This local shadows the menu dialog field, which is already dismissed at this point.
            DownloadTaskDialog dialog = new DownloadTaskDialog(activity);
            dialog.setNameText(URLUtil.guessFileName(url, null, null));
            dialog.setUrlAndCheck(url);
            dialog.showDialog();

        } else if (id == R.id.bnt_open_browser) {
            WebActions.openInBrowser(activity, url);

        } else if (id == R.id.bnt_copy_url) {
            WebActions.copyUrl(activity, url);

        } else if (id == R.id.bnt_share_with_friends) {
            // Share sends the link as plain text, with a fixed prefix before the URL.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Bi baksana! " + url + "");
            IntentChooser intentChooser = new IntentChooser(activity) {
                @Override
                public void launchWith(Intent intent, String packageName) {
                    // Nothing extra to do when an app is picked.
                }
            };

            // The share intent is handed to the chooser first, and the chooser is shown only if
            // matching apps were found.
            intentChooser.share(intent);
            intentChooser.showIfAppsFound();
        }
    }
}
