// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the ads SDK is not rebuilt here).
package ads;

/**
 * Told on the main thread whether an interstitial load gave an ad.
 */
public abstract class InterstitialLoadCallback {

    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
