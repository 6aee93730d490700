// Stand-in for Google Mobile Ads' interstitial.InterstitialAd (the ads SDK is not rebuilt here, no
// network is used).
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. No ad service is reached, so every load ends in "no fill" and no ad is ever
 * made to be shown.
 */
public class InterstitialAd {

    private InterstitialAd() {
    }

    /**
     * Reports a failed load to the callback, posted on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public void show(Activity activity) {
    }
}
