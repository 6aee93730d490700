/*
 * WebView client for the in-app browser that watches page loads for video resources and
 * downloadable links, blocks ad requests and handles popup and special-scheme links.
 * onLoadResource posts a VideoUrlChecker to the activity's videoHandler for each resource of a
 * page outside three YouTube hosts, and the checker runs the activity's video listener when the
 * resource URL matches a configured filter. shouldOverrideUrlLoading sets pageListed from the
 * ad-block whitelist, and both shouldInterceptRequest overloads read it to decide whether the
 * AdFilter applies. onPageStarted refreshes the address bar, the bookmark star and the activity's
 * popupAllowed and adBlockAllowed flags; shouldOverrideUrlLoading later reads popupAllowed. State
 * is shared through public fields of WebActivity and static flags on WebActions.
 */
package com.zalnevio.downhub.ui.web_browser;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;

import app.browser.AdFilter;
import app.browser.BrowserController;
import app.browser.LoadUrlClickListener;
import app.browser.WebActions;
import app.browser.WebActivityClickListener;
import app.dialog.ConfirmDialog;
import prefs.PrefsHelper;
import app.store.Bookmark;
import app.store.BookmarkEntry;
import app.store.BrowserData;
import media.VideoExtensions;

import com.zalnevio.downhub.R;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class BrowserWebViewClient extends WebViewClient {

  /**
   * The activity whose views, lists and flags this client reads and writes; it is taken from the
   * controller at construction.
   */
  public WebActivity activity;
  public final AdFilter adFilter;
  /**
   * True when the host of the last overridden link is in the ad-block whitelist; while true the
   * AdFilter check in shouldInterceptRequest is skipped, though isAdUrl still applies.
   */
  public boolean pageListed;
  /**
   * Set true at construction; together with pageListed it gates the AdFilter check.
   */
  public boolean adBlockEnabled;

  public BrowserController browserContext; // Kullanacağımız yeni bağlam nesnesi

  public BrowserWebViewClient(BrowserController browserContext) {
    activity = browserContext.activity;
    this.browserContext = browserContext;
    adFilter = WebActivity.adFilter;
    pageListed = false;
    adBlockEnabled = true;
  }

  public static boolean isDownloadable(String url){

    String guessFileName = URLUtil.guessFileName(url, null, null);

    for (String s : VideoExtensions.extensions) {
      if (guessFileName.endsWith("." + s)){
        return true;
      }
    }

    return false;
  }
  public final void openInExternalApp(Uri url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, url);
    // No app may handle the scheme
    try {
      browserContext.activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onLoadResource(WebView view, String url) {

    // A resource can load before the view has a page URL; it is then not checked.
    if (view.getUrl() == null) {
      return;
    }
    try {
      // Parses the page URL, not the resource URL, so every resource is judged by the host of the
      // page that loads it.
      URI mUri = new URI(view.getUrl());
      String host = mUri.getHost();
      if (host != null) {
        // Hosts are compared exactly; resources on these three hosts are only logged and never
        // checked for video.
        if (host.equals("m.youtube.com") || host.equals("youtube.com") || host.equals("music.youtube.com")) {
          Log.d("CANT_DOWNLOAD","indirilemiyore");
        } else {

          final String mUrl = url;
          final String pageUrl = view.getUrl();
          final String pageTitle = view.getTitle();
          // The title can still be null early in a load; such resources are skipped.
          if (pageUrl != null && pageTitle != null) {

            // Each resource gets its own checker, so posts that wait in the queue keep their URL.
            final VideoUrlChecker videoChecker = new VideoUrlChecker();
            videoChecker.resourceUrl = mUrl;
            videoChecker.pageTitle = pageTitle;
            videoChecker.pageUrl = pageUrl;
            // The check is posted to the activity's videoHandler rather than run here, so the
            // filter scan runs on that handler's looper.
            activity.videoHandler.post(videoChecker);

          }
        }
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view,url);
    // A finished page whose URL looks like a video file is handed to the download listener.
    if (isDownloadable(url)){

      browserContext.downloadListener.downloadUrl(url);

    }

  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);

    AutoCompleteTextView addressField = this.browserContext.activity.urlAddressField;
    if (addressField != null) {
      addressField.setText(url);
    }

    // A URL that java.net.URL can't parse, such as one with an unknown scheme, throws here and
    // skips the counter for this start.
    try {
      URL mURL = new URL(url);

      String host = mURL.getHost();


      // Visit counter: starting from the default 1, the fifth page start stores 6, which exceeds
      // mMaxVisit, so the host goes to WebActions.addFavorite and the counter drops to -24; from
      // there 30 more starts reach 6 again.
      int mMaxVisit = 5;

      // Ziyaret sayacını artır, eşik aşıldığında sayacı geri çek
      int visits = PrefsHelper.getInt("NUMBER_OF_VISIT", 1);
      PrefsHelper.putInt("NUMBER_OF_VISIT", ++visits);

      if(PrefsHelper.getInt("NUMBER_OF_VISIT", 1) > mMaxVisit) {

        WebActions.addFavorite(this.browserContext.activity, host);
        PrefsHelper.putInt("NUMBER_OF_VISIT", -24);

      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Sayfa yer imlerindeyse favori simgesini dolu göster
    BrowserData data = browserContext.activity.app.browserData;

    if (data != null) {

      // Uses the controller's current URL rather than the url argument, and compares whole URLs
      // exactly, so a bookmark matches only the identical string.
      String currentUrl = browserContext.activity.browserController.getCurrentUrl();
      String currentTitle = browserContext.activity.webView.getTitle();
      WebActions.bookmarkFound = false;

      for (Bookmark mb : data.bookmarks) {
        if (mb.url.equals(currentUrl)) {

          WebActions.bookmarkFound = true;
          browserContext.activity.favoriteButton.setImageResource(R.drawable.icon_favorite_filled);
          break;
        }
      }

      if (!WebActions.bookmarkFound) {
        browserContext.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_star);
      } else {
        browserContext.activity.favoriteButton.setImageResource(R.drawable.icon_favorite_filled);
      }
      // The star's next tap removes the bookmark of a bookmarked page and adds one otherwise.
      browserContext.activity.pageBookmarked = WebActions.bookmarkFound;

    }

    // Host açılır pencere listesinde mi kontrol et
    BrowserData popupListData = browserContext.activity.app.browserData;


    if (popupListData != null) {
      String popupCheckUrl = browserContext.activity.browserController.getCurrentUrl();
      String currentHost = Uri.parse(popupCheckUrl).getHost();
      // The static flag is reset before each scan so a host from an earlier page can't leave it
      // set; popupAllowed follows it and makes shouldOverrideUrlLoading skip popup blocking.
      WebActions.popupListed = false;
      for (BookmarkEntry mb : popupListData.popupList) {
        if (mb.host.equals(currentHost)) {
          WebActions.popupListed = true;
          browserContext.activity.popupAllowed = true;
          break;
        }
      }

      if (!WebActions.popupListed) {
        browserContext.activity.popupAllowed = false;
      }

    }

    // Host reklam engelleyici beyaz listesinde mi kontrol et
    BrowserData adBlockListData = browserContext.activity.app.browserData;

    if (adBlockListData != null) {
      String adBlockCheckUrl = browserContext.activity.browserController.getCurrentUrl();
      String host = Uri.parse(adBlockCheckUrl).getHost();
      // Same host scan against the ad-block whitelist, reusing WebActions.shortcutFound; the
      // result goes only to activity.adBlockAllowed, while request filtering here uses pageListed.
      WebActions.shortcutFound = false;
      for (BookmarkEntry mb : adBlockListData.adblockWhiteList) {
        if (mb.host.equals(host)) {
          WebActions.shortcutFound = true;
          browserContext.activity.adBlockAllowed = true;
          break;
        }
      }

      if (!WebActions.shortcutFound) {
        browserContext.activity.adBlockAllowed = false;
      }

    }
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    // Load errors are only logged; no state or view is changed.
    Log.e("HATA",""+error);

  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Varsayılan işleyici sertifika hatalı isteği iptal eder
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                    String requestAsString) {
    // If we're currently checking adblock is enabled or url is in the white list, use the default
    if (adBlockEnabled && !pageListed && adFilter.isBlocked(requestAsString)) {
      // A blocked request is answered with an empty text/plain body, so the page receives nothing
      // from it.
      return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    }

    // Reklamlarla mücadele
    if (browserContext.activity.isAdUrl(requestAsString)) {
      // This check ignores pageListed and adBlockEnabled, so it applies on whitelisted pages too.
      Log.i("quantum_reklam", "Ads detected: "+requestAsString);
      WebResourceResponse emptyResponse = new WebResourceResponse(
          "text/plain",  // Mimetype
          "UTF-8",      // Encoding
          new ByteArrayInputStream("".getBytes()) // Empty input stream
      );
      return emptyResponse;
    }

    // Returning the default result lets the WebView fetch the resource normally.
    return super.shouldInterceptRequest(webView, requestAsString);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    boolean isContains = false;
    // The whitelist is read through the AdFilter's activity and matched by host before any other
    // step, so pageListed reflects the link being opened even when the method returns early.
    for (BookmarkEntry mAdBlock : adFilter.activity.app.browserData.adblockWhiteList) {
      if (mAdBlock.host.equals(Uri.parse(url).getHost())) {
        isContains = true;
        break;
      }
    }

    this.pageListed = isContains;



    // Returning true stops the WebView from loading a video-file link; it is downloaded instead.
    if (isDownloadable(url)) {


      browserContext.downloadListener.downloadUrl(url);

      return true;
    }

    // Matches are by substring anywhere in the URL, not by scheme; after this branch, the next one
    // and the Play Store branch, the method still returns false.
    if (url.contains("rtsp")) {
      openInExternalApp(Uri.parse(url));
    } else if (url.contains("whatsapp://")) {
      openInExternalApp(Uri.parse(url));
    }else if(url.contains("apps/details?id")){

      // The Play Store link opens in another app only when the dialog's positive button is
      // pressed.
      new ConfirmDialog(activity) {
        @Override
        public void onNegative(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void onPositive(Dialog dialog) {
          dialog.dismiss();
          final Uri uri = Uri.parse(url);
          browserContext.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
      }.show(activity.getString(R.string.str_open_play_store),
              activity.getString(R.string.str_cancel),
              activity.getString(R.string.str_web_want_open_play_store));

    }else if (!activity.popupAllowed && browserContext.activity.preferences.getString("popup","").equals("true")) {
      // Popup handling runs only when the current page's host isn't in the popup list and the
      // "popup" preference holds the string "true".
      String linkHost = Uri.parse(url).getHost();

      // A link counts as a popup when its host is not in the current page URL, with these excluded
      // domains. Before the first load view.getUrl() is null, and no link counts as a popup.
      if (linkHost != null && view.getUrl() != null && (!view.getUrl().contains(linkHost)  && !view.getUrl().contains("google.com") && !view.getUrl().contains("googleads.g.doubleclick.net")&& !view.getUrl().contains("com.zalnevio.downhub"))) {

        if (activity.popupBottomLayout.getVisibility() != View.VISIBLE) {
          activity.popupBottomLayout.setVisibility(View.VISIBLE);

        }

        Animation slide_up = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.slide_up);

        activity.popupBottomLayout.startAnimation(slide_up);

        // Both bar buttons are rebound for this link: one loads it once, the other runs the
        // popup-list action.
        activity.goForOncePopupView.setOnClickListener(new LoadUrlClickListener(activity,url));

        this.activity.addToPopupListView.setOnClickListener(new WebActivityClickListener(activity));


        // Hides the bar after 3000 ms; the 500 ms ticks do nothing.
        new CountDownTimer(3000, 500) {

          @Override
          public void onTick(long millisUntilFinished) {}

          @Override
          public void onFinish() {

            if (activity.popupBottomLayout.getVisibility() != View.INVISIBLE) {
              activity.popupBottomLayout.setVisibility(View.INVISIBLE);

            }

            Animation slideDown = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.slide_down);
            activity.popupBottomLayout.startAnimation(slideDown);

          }
        }.start();

        // True cancels the navigation, so the link loads only if the user taps the bar.
        return true;

      }else{
        // Before a same-site link loads, found videos are cleared and the count badge hidden.
        if (activity.detectedVideos.size() > 0){

          activity.detectedVideos.clear();
          Log.d("quantum_indirici", "Cleared");
        }
        activity.downloadCountView.setVisibility(View.INVISIBLE);
      }



    }

    // False lets the WebView load the URL itself.
    return false;

  }

  /**
   * Same rules as the String overload, applied to the request's URL.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                    WebResourceRequest webResourceRequest) {
    // If we're currently checking adblock is enabled or url is in the white list, use the default
    if (adBlockEnabled && !pageListed && adFilter.isBlocked(webResourceRequest.getUrl().toString())) {
      return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
    }

    // Reklamlarla mücadele
    if (browserContext.activity.isAdUrl(webResourceRequest.getUrl().toString())) {
      Log.i("quantum_reklam", "Ads detected: "+webResourceRequest.getUrl().toString());
      WebResourceResponse emptyResponse = new WebResourceResponse(
          "text/plain",  // Mimetype
          "UTF-8",      // Encoding
          new ByteArrayInputStream("".getBytes()) // Empty input stream
      );
      return emptyResponse;
    }

    // The default implementation passes the request's URL to the String overload, so both checks
    // run once more there.
    return super.shouldInterceptRequest(webView, webResourceRequest);
  }


  /**
   * Yüklenen kaynak adresi video filtrelerinden birine uyuyorsa video dinleyicisini çalıştırır.
   */
  public class VideoUrlChecker implements Runnable {

    /**
     * Defaults; onLoadResource overwrites all three before posting.
     */
    public String resourceUrl = "https://";
    public String pageTitle = "";
    public String pageUrl = "";

    @Override
    public void run() {

      try {

        boolean matches = false;
        // The lowercased copy is used only for matching, and the listener receives the original
        // resourceUrl; filters are matched as substrings, so only lowercase filter text can match.
        String myUrl = resourceUrl.toLowerCase();


        String[] urlFilters = activity.getResources().getStringArray(R.array.videourl_filters);


        for (String urlFilter : urlFilters) {
          if (myUrl.contains(urlFilter)) {
            matches = true;
            break;
          }
        }

        if (matches) {
          // Runs synchronously on this runnable's thread, with init given this resource's URLs and
          // title before run.
          activity.videoListener.init(resourceUrl, pageUrl, pageTitle);
          activity.videoListener.run();
        }

      } catch (IllegalStateException e) {
        // An IllegalStateException from the lookup or the listener is printed and this resource is
        // dropped.
        e.printStackTrace();
      }
    }
  }

}
