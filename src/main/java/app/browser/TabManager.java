/*
 * Keeps the browser's tabs as a list of WebViews shown one at a time in tabContainer, with the
 * start and empty pages swapped into the same container. addTab inflates a new WebView, makes it
 * current and puts it first. switchToTab makes an existing tab current, and closeTab removes one
 * and moves to a neighbour or the empty page. The add and switch paths set activity.webView,
 * replace the container's only child and pause every other tab, so only the visible one runs.
 * tabContainer, drawerLayout, openTabs and tabAdapter are not set by the constructor and must be
 * assigned before these methods run.
 */
package app.browser;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.setting.SettingActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.text.StringConcat;
import app.util.CountdownTimer;
import app.util.WebViewCleaner;

import java.util.ArrayList;

public class TabManager implements View.OnClickListener {

    public final HomeView emptyPage;
    public final HomePageView startPage;


    public WebActivity activity;

    public FrameLayout tabContainer;
    public DrawerLayout drawerLayout;
    /**
     * Newest first, because addTab inserts at index 0.
     */
    public ArrayList<WebView> openTabs;
    public TabIndicatorAdapter tabAdapter;
    public TextView headerText;
    public TextView subtitleText;
    public ImageButton toolbarButton;

    public TabManager(WebActivity activity) {

        this.activity = activity;

        startPage = new HomePageView(this);
        emptyPage = new HomeView(this);
    }

    public void addTab(String url, BrowserController browserController) {
        // Inflated with no parent, so the view is only attached by the addView below.
        WebView wv = (WebView) View.inflate(this.activity, R.layout.activity_web_browser_web_view, null);
        if (wv != null) {
            this.activity.webView = wv;

            this.tabContainer.removeAllViews();

            this.tabContainer.addView(wv);

            browserController.setupWebView(wv);
            // A null url gives a blank tab and no load.
            if(url != null) {
                this.activity.urlAddressField.setText(url);
                browserController.loadUrl(url);
            }

            this.openTabs.add(0, wv);

            // Restores the toolbar that showEmptyPage hides.
            if (this.activity.toolBar.getVisibility() == View.GONE) {
                this.activity.toolBar.setVisibility(View.VISIBLE);
            }

            this.tabAdapter.notifyDataSetChanged();
            updateTabCount();

            closeDrawer();
            // Pauses every other tab and resumes the new one, so only the visible WebView keeps
            // running.
            for (WebView tab : openTabs) {
                if (tab != wv) {
                    tab.onPause();
                } else wv.onResume();
            }
        }
    }

    public final void updateTabCount() {
        this.activity.tabCountView.setText(StringConcat.start("").append(openTabs.size()).toString());
    }

    public void closeTab(int index, WebView webView) {
        if (webView == null) return;

        // The last tab is not removed: the empty page is shown, and after 300 ms the drawer closes
        // and the count is written again, still 1 because the list is unchanged.
        if (index == 0 && this.openTabs.size() == 1) {
            showEmptyPage();

            new CountdownTimer(300L, 300L) {
                @Override
                public void onFinish() {
                    closeDrawer();
                    activity.tabCountView.setText(StringConcat.start("").append(openTabs.size()).toString());
                }
            }.start();
            return;
        }

        this.openTabs.remove(webView);
        this.tabAdapter.notifyDataSetChanged();
        updateTabCount();

        int targetIndex;
        // Picks the tab before the closed one. Closing index 2 targets 1; closing index 0 targets
        // 0, which after removal is the former second tab.
        if ((targetIndex = index - 1) == -1) {
            targetIndex += 1;
        }

        if (targetIndex > this.openTabs.size()) {
            showEmptyPage();
        } else {
            this.switchToTab(this.openTabs.get(targetIndex), false);
        }

        // The closed view is cleaned up only after another view has replaced it in the container.
        webView.clearCache(true);
        WebViewCleaner.clean(webView);
        System.gc();
    }

    public void closeDrawer() {
        this.drawerLayout.closeDrawer(GravityCompat.START, true);
    }

    public void showStartPage() {
        FrameLayout parent = this.tabContainer;
        // Nothing is shown if the start page has no view yet.
        if (startPage != null) {
            HomePageView homePage = this.startPage;

            // Ensure the app view is initialized
            if (homePage.view != null) {
                homePage.activity.progressBar.setVisibility(View.INVISIBLE);
                parent.removeAllViews();
                parent.addView(startPage.view);
                parent.requestFocus();
                // Bookmark and history lists are refreshed so changes made while the page was
                // hidden appear.
                BaseAdapter bookmarkAdapter = homePage.activity.app.listAdapters.bookmarkAdapter;
                if (bookmarkAdapter != null) {
                    bookmarkAdapter.notifyDataSetChanged();
                }

                BaseAdapter adapter = homePage.activity.app.listAdapters.historyAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }


    public void showEmptyPage() {
        FrameLayout parentView = this.tabContainer;
        if (emptyPage != null) {
            HomeView emptyLayout = this.emptyPage;
            if (emptyLayout.rootLayout != null) {
                emptyLayout.activity.progressBar.setVisibility(View.INVISIBLE);
                parentView.removeAllViews();
                parentView.addView(emptyLayout.rootLayout);
                parentView.requestFocus();
            }
            // Hides the toolbar; addTab and switchToTab show it again.
            if (this.activity.toolBar.getVisibility() == View.VISIBLE) {
                this.activity.toolBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The new-tab button shows the empty page without creating a WebView. The hidden-tab
        // button first empties openTabs. The go-back button only closes the drawer, and any other
        // id opens settings.
        int id = v.getId();
        if (id == R.id.bnt_create_new_tab) {
            this.showEmptyPage();
            this.closeDrawer();
        } else {
            if (id == R.id.bnt_create_new_hidden_tab) {
                this.openTabs.clear();
                this.tabAdapter.notifyDataSetChanged();
                this.showEmptyPage();
                this.closeDrawer();
            } else {
                if ( id == R.id.tab_go_back_new ) {
                    this.closeDrawer();
                } else {
                    this.activity.openActivity(SettingActivity.class);
                }
            }
        }
    }

    public void switchToTab(WebView webView, boolean closeDrawer) {
        if (webView == null) return;

        this.activity.webView = webView;
        this.tabContainer.removeAllViews();
        this.tabContainer.addView(webView);
        // setupWebView is applied again each time a tab becomes current.
        this.activity.browserController.setupWebView(webView);
        this.activity.urlAddressField.setText(webView.getUrl());
        this.activity.webView.requestFocus();
        // Calls the progress callback directly with this tab's progress, so the bar and
        // stop/refresh icon match at once. It passes the callback's identity check because
        // activity.webView was set above.
        this.activity.browserController.chromeClient.onProgressChanged(webView, webView.getProgress());

        if (this.activity.toolBar.getVisibility() == View.GONE) {
            this.activity.toolBar.setVisibility(View.VISIBLE);
        }

        if (closeDrawer) {
            closeDrawer();
        }
        // An empty or null title marks a restored tab that never loaded, so it is reloaded rather
        // than resumed.
        if(webView.getTitle() == null || webView.getTitle().isEmpty()) {
            Log.d("Tab", "Restored Tab");
            for (WebView tab : this.openTabs) {
                if (tab != webView) {
                    tab.onPause();
                }else webView.reload();
            }
        }
        else {
            for (WebView tab : this.openTabs) {
                Log.d("Tab", "Live Tab");
                if (tab != webView) {
                    tab.onPause();
                }
                else webView.onResume();
            }
        }
    }

    /**
     * Opens the tab drawer on the start side.
     */
    public void openDrawer() {
        this.drawerLayout.openDrawer(GravityCompat.START, true);
    }
}
