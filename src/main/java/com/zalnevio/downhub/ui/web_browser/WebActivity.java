/*
 * Runs the in-app browser screen. setupViews wires the toolbar, search, tab and bottom-bar views
 * to listener objects from app.browser that each receive this activity. It also builds the
 * TabManager and BrowserController, loads the serialized ad-filter list, places a banner ad and
 * starts a background thread for video extraction. Open tabs are saved as URLs in app.browserData
 * on pause, destroy and the closing back press, and are rebuilt as WebViews on the first resume.
 * onResume also reads the clipboard and either downloads video-looking links or opens other links
 * in a new tab, and onActivityResult opens scanned QR links the same way.
 */
package com.zalnevio.downhub.ui.web_browser;

import app.browser.AdFilter;
import app.browser.AdFilterList;
import app.browser.BackClickListener;
import app.browser.BrowserController;
import app.browser.ClearSearchListener;
import app.browser.FavoriteClickListener;
import app.browser.FindNextClickListener;
import app.browser.FindPreviousClickListener;
import app.browser.ForwardClickListener;
import app.browser.MoreClickListener;
import app.browser.OpenDownloadsClickListener;
import app.browser.PopupDismissListener;
import app.browser.TabSwitcherClickListener;
import app.browser.PopupTouchListener;
import app.browser.ResetBrowserListener;
import app.browser.SearchTextWatcher;
import app.browser.TabChangeListener;
import app.browser.TabCountUpdater;
import app.browser.TabIndicatorAdapter;
import app.browser.TabLongClickListener;
import app.browser.TabManager;
import app.browser.TabRefreshDispatcher;
import app.browser.ToolbarClickListener;
import app.browser.ToolbarLongClickListener;
import app.browser.UrlEditorActionListener;
import app.browser.UrlMatchPredicate;
import app.browser.VideoEntry;
import app.browser.VideoSniffTask;
import app.browser.WebDownloadListener;
import app.browser.WebMenuClickListener;
import app.browser.YoutubeClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import app.store.BrowserData;

import app.ui.BaseActivity;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.download_system.DownloadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import ads.AdBanner;
import ads.AdRequest;
import ads.AdsInitializer;
import ads.BannerSize;

import adsinit.InitializationListener;
import adsinit.InitializationStatus;

import web.ExitDialog;

import media.VideoExtensions;
import clipboard.ClipboardHelper;
import prefs.PrefsHelper;
import app.search.SearchSuggestionAdapter;

/**
 * onClick reacts only to a view whose id matches the loading toggle's id and asks
 * BrowserController to reload or stop. setupViews separately gives the toggle and the other
 * controls their own listener objects.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    public TabManager tabManager;
    /**
     * Static and replaced by a new AdFilter every time setupViews runs, so it holds the instance
     * built by the most recently set-up activity.
     */
    public static AdFilter adFilter;
    public View findInPageInclude;
    public LinearLayout goForwardBottomLayout;
    public LinearLayout goBackBottomLayout;
    public LinearLayout homeBottomLayout;
    public LinearLayout goDownloadsBottomLayout;
    public LinearLayout tabSwitcherLayout;
    public TextView tabCountView;
    public TextView newDownloadNotifView;
    public ImageButton favoriteButton;
    public ImageButton loadingToggleButton;
    public LinearLayout moreButtonLayout;
    public TextView addToPopupListView;
    public TextView goForOncePopupView;
    public ImageButton searchUpButton;
    public ImageButton searchDownButton;
    public ImageButton searchCancelButton;
    public EditText searchBox;
    public WebView webView;
    public DrawerLayout drawerLayout;
    public AutoCompleteTextView urlAddressField;
    public ViewGroup uiLayout;
    public TextView downloadCountView;
    /**
     * Kept newest first and shared with WebVideoListener, which inserts at index 0 and skips
     * entries that are already present.
     */
    public List<VideoEntry> detectedVideos = new ArrayList<>();
    public SSLSocketFactory sslSocketFactory;
    public SharedPreferences preferences;
    /**
     * Started in setupViews before videoHandler is created, because the handler needs this
     * thread's looper.
     */
    public HandlerThread videoThread;
    public Handler videoHandler;
    public FrameLayout adContainer;
    public ProgressBar progressBar;
    public boolean popupAllowed = false;
    public View toolBar;
    public View bottomQuantumBar;
    public View popupBottomLayout;
    public FrameLayout vndFrame;
    public WebMenuClickListener popupMenu;
    public boolean adBlockAllowed = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser;
    }
    /**
     * setupViews registers a TabCountUpdater here after it builds the TabManager.
     */
    public ArrayList<TabChangeListener> tabChangeListeners = new ArrayList<>();
    public AdBanner adView;
    /**
     * The last clipboard text that onResume acted on. A clipboard link equal to it is ignored, so
     * the same link is not handled again on every resume.
     */
    public String lastUrl  = "";
    public boolean firstTabShown;
    public boolean pageBookmarked;
    /**
     * True until the first onResume rebuilds tabs from app.browserData; then it is cleared so
     * later resumes do not add the saved tabs a second time.
     */
    public boolean restoreTabsOnResume = true;
    public boolean searchEngineEnabled = true;

    public WebActivity() {
        new ColorDrawable();
        firstTabShown = false;
        pageBookmarked = false;
    }

    /**
     * An inner class so that found videos go straight into the enclosing activity's detectedVideos
     * list. setupViews creates one instance.
     */
    public class WebVideoListener extends  VideoSniffTask{
        public final WebActivity activity = WebActivity.this;
        @Override
        public void addVideoEntry(String videoLength, String mediaType, String url, String videoName, String pageUrl, boolean isPlaylist, String source) {
            VideoEntry videoEntry = new VideoEntry(url, videoName, videoLength);
            int apiLevel = Build.VERSION.SDK_INT;
            // From API 24 the duplicate check streams the list with a predicate built from the
            // URL. Streams are not available below that level, so older devices fall back to
            // contains, which depends on VideoEntry.equals.
            if (apiLevel >= Build.VERSION_CODES.N && !detectedVideos.stream().anyMatch(new UrlMatchPredicate(url))) {
                // Inserting at index 0 keeps the most recently detected video at the top of the
                // list.
                detectedVideos.add(0,videoEntry);
                Log.d("Video", "n and above");
            }
            if (apiLevel < Build.VERSION_CODES.N) {
                Log.d("Video", "below n");
                if (!detectedVideos.contains(videoEntry)) {
                    detectedVideos.add(0, videoEntry);
                }
            }
        }

        /**
         * Sets the resource to probe and the page it was loaded by, before run is called.
         */
        public void init(String url, String pageUrl, String name) {
            this.url = url;
            this.pageUrl = pageUrl;
            this.name = name;
        }
    }

    public WebVideoListener videoListener;
    @Override
    public void handleBackNavigation()
    {
        // With a WebView present, back first steps back through its history; when there is none
        // the dialog and close path below run.
        WebView webViewBack = this.webView;
        if (webViewBack != null) {
            if (webViewBack.canGoBack()) {
                this.webView.goBack();
                return;
            }
        }
        // After enough launches show the dialog once and push the counter back
        int launches = PrefsHelper.getInt("NUMBER_OF_LAUNCH",1);
        // The launch counter is raised in setupViews; once it passes 6, the dialog shows and the
        // counter is set to -24, so it must climb 31 more launches before it shows again.
        if (launches >6)
        {
            if (launches >6)
            {
                // The counter is reset below even when the dialog object is null and nothing is
                // shown.
                ExitDialog exitDialog = new ExitDialog(this);
                Dialog dialog = exitDialog.dialog;
                if (dialog != null)
                {
                    dialog.show();
                }
                PrefsHelper.putInt("NUMBER_OF_LAUNCH",-24);
                // Returning here keeps the activity open. The counter is now negative, so the next
                // back press takes the close path.
                return;
            }
        }
        // Tabs are saved after handleBackPress is asked to finish, which works only if closing does
        // not tear down tabManager right away.
        handleBackPress();
        saveOpenTabs();
    }
    @Override
    public void setupViews() {
          {
            bottomQuantumBar = findViewById(R.id.bottom_quantum_bar);
            toolBar = findViewById(R.id.tool_bar);
            this.drawerLayout = findViewById(R.id.drawer_layout);
            this.urlAddressField = findViewById(R.id.edit_txt_url_address);
            // setDropDownVerticalOffset takes pixels, so the suggestion list sits 50 px below the
            // field regardless of screen density.
            this.urlAddressField.setDropDownVerticalOffset(50);
            this.progressBar = findViewById(R.id.progress_bar);
            this.loadingToggleButton = findViewById(R.id.bnt_web_loading_toggle);
            ImageButton menuButton = findViewById(R.id.bnt_popup_menu);
            this.downloadCountView = findViewById(R.id.download_Count);
            this.vndFrame = findViewById(R.id.vnd_frame);
            WebActivity.adFilter = new AdFilter(this);
            this.goForwardBottomLayout = findViewById(R.id.go_forward_action_bottom);
            this.goBackBottomLayout =  findViewById(R.id.go_back_action_bottom);
            this.goDownloadsBottomLayout = findViewById(R.id.go_downloads_bottom);
            this.moreButtonLayout = findViewById(R.id.more);
            ImageView fullscreenImage = findViewById(R.id.fullscreen_image_bottom);
            this.findInPageInclude = findViewById(R.id.find_in_page_include);
            this.tabSwitcherLayout = findViewById(R.id.tab_switcher);
            this.tabCountView = findViewById(R.id.tabCount);
            this.homeBottomLayout = findViewById(R.id.home_bottom_action);
            this.newDownloadNotifView = findViewById(R.id.new_download_notif_bottom);
            this.popupBottomLayout = findViewById(R.id.popup_bottom_quantum_layout);
            // INVISIBLE hides the popup bar but keeps its space in the layout.
            this.popupBottomLayout.setVisibility(View.INVISIBLE);
            this.addToPopupListView = findViewById(R.id.add_to_popup_list);
            this.goForOncePopupView = findViewById(R.id.go_for_once_popup);
            sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            this.favoriteButton = findViewById(R.id.btn_favorite_top);
            this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
            RelativeLayout searchLayout = findViewById(R.id.main_search_panel);
            this.searchBox = findViewById(R.id.main_search_box);
            this.searchUpButton = findViewById(R.id.main_search_up);
            this.searchDownButton = findViewById(R.id.main_search_down);
            this.searchCancelButton = findViewById(R.id.main_search_cancel);
            this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
            this.searchBox.setOnEditorActionListener(new UrlEditorActionListener(this));
            this.searchUpButton.setOnClickListener(new FindPreviousClickListener(this));
            this.searchDownButton.setOnClickListener(new FindNextClickListener(this));
            this.searchCancelButton.setOnClickListener(new ClearSearchListener(this));
            TextView openButton = findViewById(R.id.open_bnt);
            this.vndFrame.setOnClickListener(new YoutubeClickListener(this));
            this.drawerLayout.setDrawerListener(new TabRefreshDispatcher(this));
            this.loadingToggleButton.setOnClickListener(new ToolbarClickListener(this));
            this.goForwardBottomLayout.setOnClickListener(new ForwardClickListener(this));
            this.goBackBottomLayout.setOnClickListener(new BackClickListener(this));
            this.goDownloadsBottomLayout.setOnClickListener(new OpenDownloadsClickListener(this));
            this.tabSwitcherLayout.setOnClickListener(new TabSwitcherClickListener(this));
            this.tabSwitcherLayout.setOnLongClickListener(new TabLongClickListener(this));
            this.homeBottomLayout.setOnClickListener(new ResetBrowserListener(this));
            this.homeBottomLayout.setOnLongClickListener(new ToolbarLongClickListener(this));
            this.moreButtonLayout.setOnClickListener(new MoreClickListener(this));
            // The completion callback is empty, so the banner request posted below does not wait
            // for initialization to finish.
            AdsInitializer.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            });
            // A filter file that cannot be read is deleted and rebuilt once
            if (adFilters != null) {
                adFilters.attach(this);
            } else {
                // loadAdFilters catches its own exceptions, so adFilters is still null here if the
                // file could not be read or written.
                loadAdFilters();
                if (adFilters != null) {
                    adFilters.attach(this);
                } else {
                    File lst = new File(getFilesDir(), "ad_filters.dat");
                    // A rebuild is tried only when the file exists and deletion succeeds.
                    // Otherwise adFilters stays null and isAdUrl cannot be used.
                    if (lst.exists() && lst.delete()) {
                        loadAdFilters();
                        if (adFilters != null) {
                            adFilters.attach(this);
                        }
                    }
                }
            }
            this.adContainer = findViewById(R.id.adView);
            // Posting delays the work until the container has been laid out, so getWidth normally
            // returns its measured width. A width of 0 falls back to the full screen width.
            this.adContainer.post(new Runnable() {
                @Override
                public void run() {
                    AdBanner adView = new AdBanner(WebActivity.this);
                    WebActivity.this.adView = adView;
                    WebActivity.this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    WebActivity.this.adContainer.removeAllViews();
                    WebActivity.this.adContainer.addView(adView);
                    Display display = WebActivity.this.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float density = outMetrics.density;
                    float adWidthPixels = (float) WebActivity.this.adContainer.getWidth();

                    if (adWidthPixels == 0.0F) {
                        adWidthPixels = (float) outMetrics.widthPixels;
                    }

                    // The banner width is requested in dp. For example, 1080 px at density 2.75
                    // gives 392.7, which the cast truncates to 392.
                    BannerSize adSize = BannerSize.forWidth(WebActivity.this, (int) (adWidthPixels / density));
                    WebActivity.this.adView.setAdSize(adSize);

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(builder);
                    WebActivity.this.adView.loadAd(adRequest);
                }
            });
            preferences = PreferenceManager.getDefaultSharedPreferences(WebActivity.this);
            // onResume writes "true" again and changes it to "false" when it acts on a new
            // clipboard link.
            preferences.edit().putString("popup", "true").apply();
            // The thread must be started before getLooper is called at the handler creation below.
            videoThread = new HandlerThread("Video Extraction Thread");
            videoThread.start();
            videoListener = new WebVideoListener();
            ViewConfiguration.get(WebActivity.this).getScaledMaximumFlingVelocity();
            this.uiLayout = findViewById(R.id.ui_layout);
            this.videoHandler = new Handler(videoThread.getLooper());
            // TabManager's fields are filled in directly here. openTabs must exist before the
            // adapter is built, because the adapter receives this same list.
            TabManager tabManager = new TabManager(this);
            this.tabManager = tabManager;
            tabManager.openTabs = new ArrayList<>();
            tabManager.headerText = tabManager.activity.findViewById(R.id.bnt_create_new_tab);
            tabManager.toolbarButton =  tabManager.activity.findViewById(R.id.tab_go_back_new);
            tabManager.subtitleText =  tabManager.activity.findViewById(R.id.bnt_create_new_hidden_tab);
            RecyclerView tabRecycler =  tabManager.activity.findViewById(R.id.tab_list);
            // The adapter shares openTabs, so tabs that onResume adds to the list appear after
            // notifyDataSetChanged.
            tabManager.tabAdapter = new TabIndicatorAdapter(tabManager,  tabManager.openTabs);
            tabRecycler.setAdapter(tabManager.tabAdapter);
            tabRecycler.setLayoutManager(new LinearLayoutManager( tabManager.activity));
            tabManager.tabContainer =  tabManager.activity.findViewById(R.id.web_view_container);
            // The list was just created, so this normally shows the empty page until onResume
            // restores saved tabs.
            if ( tabManager.openTabs.size() == 0) {
                tabManager.showEmptyPage();
            }
            tabManager.drawerLayout =  tabManager.activity.drawerLayout;
            // TabManager itself handles clicks on these three views.
            tabManager.headerText.setOnClickListener(tabManager);
            tabManager.toolbarButton.setOnClickListener(tabManager);
            tabManager.subtitleText.setOnClickListener(tabManager);
             tabManager.activity.tabChangeListeners.add(new TabCountUpdater( tabManager));
            // The controller is created after the tab manager; onResume and onActivityResult pass
            // it to tab and URL calls.
            this.browserController = new BrowserController(this);
            this.urlAddressField.setAdapter(new SearchSuggestionAdapter(this));
            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Clearing is a one-shot request: the flag is reset after the WebView is cleared.
                // No tab is open yet at this point (tabs come back on resume), so a new WebView
                // clears the cache that every tab shares.
                if (sharedPreferences.getBoolean("CLEAR_BROWSER_HISTORY_REQUEST", false)) {
                    WebView view = new WebView(this);
                    view.clearCache(true);
                    view.clearHistory();
                    sharedPreferences.edit().putBoolean("CLEAR_BROWSER_HISTORY_REQUEST", false).apply();
                }
            } catch (Throwable err) {
                err.printStackTrace();
            }
            View root = this.findViewById(R.id.main_layout);
            if (root != null) {
                root.requestFocus();
            }
            // The launch counter read by handleBackNavigation is raised only when main_layout is
            // found.
            if (root != null)
            {
                int launches = PrefsHelper.getInt("NUMBER_OF_LAUNCH",1);
                PrefsHelper.putInt("NUMBER_OF_LAUNCH",launches+1);

            }
        }

    }

    public boolean isAdUrl(String url) {
        AdFilterList helper = this.adFilters;
        Log.i("quantum_reklam", "checking for ads:" + url);
        for (String pattern : helper.patterns) {
            if (url.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    public AdFilterList adFilters;

    /**
     * Stops DownloadService with an explicit intent.
     */
    public void unbindDownloadService() {
        stopService(new Intent(this, DownloadService.class));
    }

    /**
     * Depends on tabManager, so it must not be called before setupViews.
     */
    public boolean hasOpenTabs()
    {
        return tabManager.openTabs.size() != 0;
    }

    /**
     * The saved list is cleared and saved first, then each tab's current URL is appended in
     * openTabs order and saved after each add. A tab with no page yet stores getUrl's null.
     * Because onResume restores by inserting at index 0, saved [A, B] comes back as openTabs [B,
     * A].
     */
    public void saveOpenTabs()
    {
        BrowserData data = app.browserData;
        data.tabs.clear();
        data.save();
        if (this.tabManager.openTabs.size() != 0) {
            for (int i = 0; i < this.tabManager.openTabs.size(); i++) {
                WebView tab = this.tabManager.openTabs.get(i);
                data.tabs.add(tab.getUrl());
                data.save();
            }
        }
    }

    /**
     * Reads the serialized AdFilterList from app storage. If the file is missing, a fresh default
     * list is written and kept. On an IOException, such as an InvalidClassException after
     * AdFilterList changes shape, or on a ClassNotFoundException, the trace is printed and
     * adFilters keeps its previous value. setupViews then deletes the file and tries once more.
     */
    public final void loadAdFilters() {
        try {
            File file = new File(getFilesDir(), "ad_filters.dat");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);
                this.adFilters = (AdFilterList) ois.readObject();
                ois.close();
                fis.close();
            } else {
                this.adFilters = new AdFilterList();
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(this.adFilters);
                oos.close();
                fos.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // are passed to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null)
        {
            String content = (String) scanResult.getContents();
            // Null contents means the scan was cancelled.
            if (content == null)
            {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
            else if (!content.startsWith("https://") && !content.startsWith("http://"))
            {
                Toast.makeText(this, "Not Link: " + content, Toast.LENGTH_LONG).show();
            }
            else if (content.startsWith("https://") || content.startsWith("http://"))
            {
                Toast.makeText(this, "Scanned: " + content, Toast.LENGTH_LONG).show();
                // Only http and https results open a new tab, through the shared
                // BrowserController.
                this.tabManager.addTab(content, browserController);
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    @Override
    public void onClick(View view) {
         if (view.getId() == loadingToggleButton.getId()) {
            browserController.reloadOrStop();
        }
    }

    @Override
    public void onDestroy() {
        // Tabs are saved after the superclass teardown, and the banner is destroyed last.
        super.onDestroy();
        saveOpenTabs();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // The current WebView is paused before the tabs are saved, so their URLs are stored
            // whenever the screen leaves the foreground.
            webView.onPause();
        }
        if (adView != null) {
            adView.pause();
        }
        saveOpenTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (restoreTabsOnResume)
        {
           for (String tab : app.browserData.tabs) {
                // Each saved URL gets a WebView inflated from its own layout. It becomes the
                // current webView and the only child of the tab container.
                WebView view = (WebView) View.inflate(this.tabManager.activity, R.layout.activity_web_browser_web_view, null);
                if (view != null) {
                    this.tabManager.activity.webView = view;
                    this.tabManager.tabContainer.removeAllViews();
                    this.tabManager.tabContainer.addView(view);
                    this.browserController.setupWebView(view);
                    // A null saved URL still produces a tab, just without a page load or address
                    // text.
                    if (tab  != null) {
                        this.tabManager.activity.urlAddressField.setText(tab);
                        this.browserController.loadUrl(tab);
                    }
                     // Inserted at the front, so the tab restored last ends up first in openTabs.
                     this.tabManager.openTabs.add(0, view);

                    if ( this.tabManager.activity.toolBar.getVisibility() == View.GONE) {
                        this.tabManager.activity.toolBar.setVisibility(View.VISIBLE);
                    }

                    this.tabManager.tabAdapter.notifyDataSetChanged();

                    this.tabManager.updateTabCount();

                    this.tabManager.closeDrawer();
                    // Every tab other than the one just restored stops loading, and the new one
                    // reloads. After the loop only the last restored tab is left loading.
                    for (WebView browserView : this.tabManager.openTabs)
                    {
                        if (browserView != view)
                        {
                            browserView.stopLoading();

                        }
                        else
                            {
                            view.reload();
                        }
                    }

                }
            }
           // Cleared even when nothing was saved, so restoration is attempted once per activity
           // instance.
           restoreTabsOnResume = false;
        }
        if (adView != null) {
            adView.resume();
        }
        preferences.edit().putString("popup", "true").apply();
        Intent intent = this.getIntent();
        // The clipboard is checked only when the launching intent carries no "url" extra.
        if (intent.getStringExtra("url") == null) {
            // A new link on the clipboard is either downloaded directly or opened in a tab
            String link = ClipboardHelper.readText(this);
            if (link != null && !link.equals(lastUrl)) {
                lastUrl = link;
                preferences.edit().putString("popup", "false").apply();
                String fileName = URLUtil.guessFileName(link, null, null);
                for (String ext : VideoExtensions.extensions) {
                    // The guessed file name's ending is compared with each extension entry. On a
                    // match the download starts with underscores turned into spaces, and no tab is
                    // opened.
                    if (fileName.toLowerCase().endsWith("." + ext)) {
                        WebDownloadListener listener = this.browserController.downloadListener;
                        listener.startDownload(link, fileName.replaceAll("_", " ").trim());
                        return;
                    }
                }
                // lastUrl was updated first, so this link opens in a tab only once, even across
                // later resumes.
                this.tabManager.addTab(link,browserController);
            }
        }
    }
    /**
     * Delegates to TabManager; the view argument is not used.
     */
    public void openTabNavigationDrawer(View view) {
            tabManager.openDrawer();
    }
    /**
     * The menu listener and its PopupWindow are built on the first call and reused afterwards.
     * Only the anchor is looked up again on each call.
     */
    public void openWebPopUpMenu(View view) {
        if (this.popupMenu == null) {
            this.popupMenu = new WebMenuClickListener(this);
        }
        this.popupMenu.anchorView = findViewById(R.id.bnt_popup_menu);
        WebMenuClickListener listener = this.popupMenu;
        if (listener.popupWindow == null) {
            listener.menuView = View.inflate(listener.activity, R.layout.activity_web_browser_pop_up_menu, null);
            listener.bindClickListeners(R.id.bnt_webpage_back, R.id.bnt_webpage_forward, R.id.bnt_mark_as_bookmark);
            // A second call binds the remaining menu entries to the same listener on the inflated
            // menu view.
            listener.bindClickListeners(R.id.bnt_bookmark_and_history, R.id.btn_create_qr_code, R.id.bnt_download_manager, R.id.bnt_add_new_download, R.id.bnt_fullscreen, R.id.bnt_copy_url, R.id.bnt_share_page, R.id.bnt_view_from_a_browser, R.id.bnt_all_settings, R.id.bnt_feedback_report, R.id.bnt_exit, R.id.bnt_screenshot, R.id.bnt_webview_dark_white, R.id.btn_feed_back);
            listener.popupWindow = new PopupWindow(listener.activity);
            listener.popupWindow.setTouchable(true);
            listener.popupWindow.setFocusable(true);
            listener.popupWindow.setOutsideTouchable(true);
            listener.popupWindow.setBackgroundDrawable(listener.activity.loadDrawable(R.drawable.transparent_bg));
            listener.popupWindow.setTouchInterceptor(new PopupTouchListener(listener));
            listener.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // This later call overrides the earlier setOutsideTouchable(true), so the final
            // setting is false.
            listener.popupWindow.setOutsideTouchable(false);
            listener.popupWindow.setContentView(listener.menuView);
            listener.popupWindow.setOnDismissListener(new PopupDismissListener(listener));
        }
        PopupWindow window = listener.popupWindow;
        View anchor = listener.anchorView;
        // showAtLocation uses the anchor only for its window token. The menu is placed at the
        // window's top end, offset down by half the anchor's height, for example 56 px for an
        // anchor 112 px tall.
        window.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, anchor.getHeight() / 2);
    }

    /**
     * Focus is cleared first so the view does not keep input. The keyboard is then hidden using
     * the view's window token, with no extra flags.
     */
    public static void hideKeyboard(WebActivity webActivity, View view) {
        view.clearFocus();
        InputMethodManager input = (InputMethodManager) webActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
