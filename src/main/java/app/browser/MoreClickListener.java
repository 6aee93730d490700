/*
 * Builds the browser's overflow menu on every tap of the more button, and handles the chosen item
 * in the same object. The QR scan and the settings item work at any time. Find in page, reader
 * mode and screenshot run only when activity.hasOpenTabs() is true. The menu is created fresh on
 * each click, so nothing but the activity is kept between taps.
 */
package app.browser;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.setting.SettingActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;
import com.zalnevio.downhub.ui.web_browser.qr.CustomScannerActivity;
import com.zalnevio.downhub.ui.web_browser.reader.ReadingActivity;

/**
 * The bottom bar's "more" button: a small menu that opens find in page, reader mode, the QR
 * scanner, a screenshot of the page and the settings hub. The page items need an open tab.
 */
public class MoreClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final WebActivity activity;

    public MoreClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(activity, view);
        // All items are in group 0 with orders 0 to 4, which fixes their top-to-bottom order.
        // Their ids are the ones that onMenuItemClick compares.
        menu.getMenu().add(0, R.id.more_find_in_page, 0, R.string.more_find_in_page);
        menu.getMenu().add(0, R.id.more_reader_mode, 1, R.string.more_reader_mode);
        menu.getMenu().add(0, R.id.more_scan_qr, 2, R.string.more_scan_qr);
        menu.getMenu().add(0, R.id.more_screenshot, 3, R.string.more_screenshot);
        menu.getMenu().add(0, R.id.more_settings, 4, R.string.more_settings);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.more_scan_qr) {
            // The scan uses zxing's IntentIntegrator with a custom capture activity. The scan
            // result comes back through the activity's result callback, not through this listener.
            new IntentIntegrator(activity).setCaptureActivity(CustomScannerActivity.class).initiateScan();
        } else if (id == R.id.more_settings) {
            activity.openActivity(SettingActivity.class);
        } else if (activity.hasOpenTabs()) {
            if (id == R.id.more_find_in_page) {
                activity.findInPageInclude.setVisibility(View.VISIBLE);
                activity.searchBox.requestFocus();
            } else if (id == R.id.more_reader_mode) {
                Intent intent = new Intent(activity, ReadingActivity.class);
                // Reader mode gets the current page URL under the "ReadingUrl" extra.
                intent.putExtra("ReadingUrl", activity.webView.getUrl());
                activity.startActivity(intent);
            } else if (id == R.id.more_screenshot) {
                new ScreenshotTask(activity, activity).execute();
            }
        }
        // Every click is reported as handled, including a page item skipped because no tab was
        // open.
        return true;
    }
}
