/*
 * Drives the browser's WebView: it configures the view and its clients from saved preferences,
 * turns address-bar input into either a page load or a search, and reacts to flings and long
 * presses. Text from the address bar reaches loadUrl, which loads address-like input directly and
 * hands anything else to searchAndLoad; that method records the query in search history and builds
 * a search URL that goes back through loadUrl. onLongClick reads the webView field stored by
 * setupWebView, which is also where it is registered as the long-click listener. The static
 * maxFlingVelocity, set in the constructor, scales the flings that hide or show the toolbar.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.BrowserWebViewClient;
import com.zalnevio.downhub.ui.web_browser.WebActivity;
import app.search.SearchSuggestionAdapter;
import app.text.StringConcat;
import app.util.SearchEngineSuffixes;
import app.util.SlideInterpolator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BrowserController implements View.OnLongClickListener {

    /**
     * Shared by every controller and used by the fling listener as the 100% reference, so the
     * constructor must have set it before a fling is handled.
     */
    public static float maxFlingVelocity;
    public BrowserChromeClient chromeClient;
    public WebDownloadListener downloadListener;
    public BrowserWebViewClient webViewClient;
    public WebView webView;
    public WebActivity activity;

    static {
        float density = Resources.getSystem().getDisplayMetrics().density;
    }

    public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        public FlingGestureListener(EditorActionListener listener) {
        }

        // Vertical flings hide or show the toolbar
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            // Fling speed as a whole-number percent of the device maximum: with a maximum of 8000
            // px/s, velocityY -1000 gives -12, an upward fling below -10 that hides the toolbar,
            // and +600 gives 7, a downward fling above 6 that shows it.
            int velocityRatio = (int) (velocityY * 100.0f / maxFlingVelocity);
            if (velocityRatio < -10) {
                WebActivity webActivity = activity;
                View toolBar = webActivity.toolBar;
                if (toolBar != null && webActivity.tabManager.tabContainer != null) {
                    int height = toolBar.getHeight();
                    // Hide only when the toolbar sits fully shown, with translation about zero; a
                    // toolbar already partly moved is left alone.
                    if (webActivity.toolBar.getTranslationY() > -0.01f) {
                        ToolbarHideAnimation toolbarSlideAnimation = new ToolbarHideAnimation(webActivity, height);
                        toolbarSlideAnimation.setDuration(250L);
                        toolbarSlideAnimation.setInterpolator(new SlideInterpolator());
                        webActivity.tabManager.tabContainer.startAnimation(toolbarSlideAnimation);
                    }
                }
            } else if (velocityRatio > 6) {
                WebActivity webActivity = activity;
                Objects.requireNonNull(webActivity);
                Log.d("WebActivity", "showActionBar");
                View toolBar = webActivity.toolBar;
                if (toolBar != null) {
                    int height = toolBar.getHeight();
                    // Before layout the height reads 0, so the toolbar is measured unconstrained
                    // to get a height for the animation.
                    if (height == 0) {
                        webActivity.toolBar.measure(0, 0);
                        height = webActivity.toolBar.getMeasuredHeight();
                    }
                    // Show only when the toolbar is slid up by nearly its whole height, e.g.
                    // height 120 needs translationY below -119.99.
                    if (webActivity.toolBar.getTranslationY() < -(height - 0.01f)) {
                        ToolbarShowAnimation showAnimation = new ToolbarShowAnimation(webActivity, height);
                        showAnimation.setDuration(250L);
                        showAnimation.setInterpolator(new SlideInterpolator());
                        webActivity.tabManager.tabContainer.startAnimation(showAnimation);
                    }
                }
            }
            // SimpleOnGestureListener returns false here, so the fling is not reported as
            // consumed.
            return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }
    }

    /**
     * Address bar: the typed text is opened as an address or searched for.
     */
    public static class EditorActionListener implements TextView.OnEditorActionListener {
        public final BrowserController controller;

        public EditorActionListener(BrowserController controller) {
            this.controller = controller;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Every action id and key event is treated as a submit, and returning true consumes
            // it.
            controller.loadUrl(v.getText().toString());
            return true;
        }
    }

    public BrowserController(WebActivity activity) {
        this.activity = activity;
        // Made here, not per tab, since a copied link is downloaded before any tab is open.
        this.downloadListener = new WebDownloadListener(this);
        new GestureDetector(this.activity, new FlingGestureListener(null));
        // The platform value is already scaled for this display; every fling ratio divides by it.
        maxFlingVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
    }

    public String getCurrentUrl() {
        WebActivity activity = this.activity;
        return StringConcat.newBuilder("").append(activity.webView.getUrl()).toString();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard for the window holding the address field.
        inputMethodManager.hideSoftInputFromWindow(activity.urlAddressField.getWindowToken(), 0);
    }

    public final boolean isHttpUrl(String address) {
        if (address.startsWith("http://")) {
            return true;
        }
        return address.startsWith("https://");
    }

    /**
     * Records the query in search history, then loads it as a search; an encoding failure is
     * passed to the caller as UnsupportedEncodingException.
     */
    public final void searchAndLoad(String address) throws UnsupportedEncodingException {
        try {
            boolean added = false;
            // The whole history is scanned so a query already present is neither added nor saved
            // again.
            for (String addr : App.getInstance().browserData.searchHistory) {
                if (addr.equals(address)) {
                    added = true;
                }
            }
            if (!added) {
                App.getInstance().browserData.searchHistory.add(address);
                App.getInstance().browserData.save();
                // The address field gets a new suggestion adapter after each history change.
                activity.urlAddressField.setAdapter(new SearchSuggestionAdapter(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        StringBuilder stringBuilder;
        // The default engine (Google) stands when the engine setting names none of those below
        String str = "https://www.google.com/search?q=";

        WebActivity webActivity = this.activity;
        // When the engine setting is off, the default prefix set above is used unchanged.
        if (webActivity.searchEngineEnabled) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(webActivity.app);
            String key = webActivity.getString(R.string.str_engine_key);
            String googleKey = webActivity.getString(R.string.sc_google);
            String yandexKey = webActivity.getString(R.string.sc_yandex);
            String ecosiaKey = webActivity.getString(R.string.sc_ecosia);
            String baiduKey = webActivity.getString(R.string.sc_baidu);
            String yahooKey = webActivity.getString(R.string.sc_yahoo);
            String bingKey = webActivity.getString(R.string.sc_bing);
            String duckDuckKey = webActivity.getString(R.string.sc_duckduck);
            String swisscowKey = webActivity.getString(R.string.sc_swisscows);
            // The stored preference is compared with each engine's resource string; an absent
            // setting defaults to the Google one, and an unknown value keeps the default prefix.
            String searchEngine = prefs.getString(key, googleKey);

            if (searchEngine.equals(googleKey)) {
                str = "https://www.google.com/search?q=";
            } else if (searchEngine.equals(yandexKey)) {
                str = "https://yandex.com.tr/search/?text=";
            } else if (searchEngine.equals(ecosiaKey)) {
                str = "https://www.ecosia.org/search?q=";
            } else if (searchEngine.equals(baiduKey)) {
                str = "https://www.baidu.com/s?ie=utf-8&f=8&rsv_bp=1&rsv_idx=1&tn=baidu&wd=";
            } else if (searchEngine.equals(yahooKey)) {
                str = "https://search.yahoo.com/search?p=";
            } else if (searchEngine.equals(bingKey)) {
                str = "https://www.bing.com/search?q=";
            } else if (searchEngine.equals(duckDuckKey)) {
                str = "https://duckduckgo.com/?q=";
            } else if (searchEngine.equals(swisscowKey)) {
                str = "https://swisscows.com/web?query=";
            }
            stringBuilder = builder.append(str).append(URLEncoder.encode(address, "UTF-8"));
        } else {
            stringBuilder = builder.append(str).append(URLEncoder.encode(address, "UTF-8"));
        }
        loadUrl(stringBuilder.toString());
    }

    // Loads the input as an address when it looks like one, otherwise searches for it
    public void loadUrl(String address) {
        try {
            // Progress is reset and any running load stopped before the input is classified.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
            activity.webView.stopLoading();
            hideKeyboard();

            try {
                Pattern compile = Pattern.compile("\\b(?:(https?|ftp|file)://|www\\.)?[-A-Z0-9+&#/%?=~_|$!:,.;]*[A-Z0-9+&@#/%=~_|$]\\.[-A-Z0-9+&@#/%?=~_|$!:,.;]*[A-Z0-9+&@#/%=~_|$]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                if (compile.matcher(address).matches()) {
                    if (!isHttpUrl(address)) {
                        address = "http://" + address;
                    }
                    activity.webView.loadUrl(address.replaceAll(" ", "").trim());
                    return;
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }

            boolean hasPrefix = !address.startsWith("www.") ? !isHttpUrl(address) ? false : true : true;
            if (hasPrefix) {
                if (!isHttpUrl(address)) {
                    address = "http://" + address;
                }
                activity.webView.loadUrl(address.replaceAll(" ", "").trim());
                return;
            }

            try {
                for (String str : SearchEngineSuffixes.suffixes) {
                    if (address.toLowerCase().endsWith(str)) {
                        loadUrl("www." + address);
                        return;
                    }
                }
                searchAndLoad(address);
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                WebActivity webActivity = activity;
                webActivity.showMessageOnUi(webActivity.getString(R.string.str_url_unsupported_protocol_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress bar's visibility serves as the loading flag: visible means a load is running
     * and is stopped, invisible means idle and the page reloads, and GONE does neither.
     */
    public void reloadOrStop() {
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.webView.stopLoading();
        } else if (activity.progressBar.getVisibility() == View.INVISIBLE) {
            activity.webView.reload();
        }
    }

    /**
     * Stores the view, creates the page and chrome clients bound to this controller and applies
     * settings; it must run before long presses are handled.
     */
    @SuppressWarnings(value = {"deprecation"})
    public void setupWebView(WebView webView) {
        this.webView = webView;
        this.webViewClient = new BrowserWebViewClient(this);
        this.chromeClient = new BrowserChromeClient(this);

        activity.urlAddressField.setOnEditorActionListener(new EditorActionListener(this));

        WebView webView2 = activity.webView;
        webView2.getSettings().setBuiltInZoomControls(true);
        webView2.getSettings().setDisplayZoomControls(false);
        webView2.setDownloadListener(downloadListener);
        webView2.setWebViewClient(this.webViewClient);
        webView2.setWebChromeClient(this.chromeClient);
        WebSettings settings2 = this.webView.getSettings();
        settings2.setAllowContentAccess(true);
        settings2.setAllowFileAccess(true);
        // Pages from file URLs get no access to other files or, below, to any origin, while
        // general file and content access stays on.
        settings2.setAllowFileAccessFromFileURLs(false);

        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTP subresources on HTTPS pages are blocked; the version check keeps older devices,
            // which lack this setting, from calling it.
            settings2.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings2.setAllowUniversalAccessFromFileURLs(false);
        settings2.setAppCacheEnabled(true);
        settings2.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings2.setDatabaseEnabled(true);
        settings2.setSaveFormData(true);
        settings2.setDomStorageEnabled(true);

        settings2.setMediaPlaybackRequiresUserGesture(true);
        settings2.setLoadWithOverviewMode(true);

        // Third-party cookies are allowed per view on Lollipop and later; older versions only have
        // the global accept switch.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView2, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.app);
        String imageLoadingEnabled = activity.getString(R.string.str_enable_image_loading_key);
        String javaScriptEnabled = activity.getString(R.string.str_enable_java_script_key);
        String defaultAdBlock = activity.getString(R.string.str_default_adblock_key);
        String savePassword = activity.getString(R.string.str_enable_save_password);
        activity.getString(R.string.str_enable_webview_dark_key);
        // Ad blocking, image loading, JavaScript and password saving each default to on while the
        // user has not changed the setting.
        this.webViewClient.adBlockEnabled = prefs.getBoolean(defaultAdBlock, true);
        settings2.setLoadsImagesAutomatically(prefs.getBoolean(imageLoadingEnabled, true));
        settings2.setJavaScriptEnabled(prefs.getBoolean(javaScriptEnabled, true));
        settings2.setSavePassword(prefs.getBoolean(savePassword, true));
        settings2.setSupportZoom(true);
        settings2.setUseWideViewPort(false);
        settings2.setSupportMultipleWindows(false);
        webView2.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
            // Only anchor links open the link menu, using the link address from the hit test;
            // other targets are ignored.
            if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                String extra = hitTestResult.getExtra();
                if (extra != null) {
                    LinkMenuListener.showLinkMenu(this.activity, extra);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Returning false leaves the long press unconsumed, so the WebView's own handling still
        // runs.
        return false;
    }
}
