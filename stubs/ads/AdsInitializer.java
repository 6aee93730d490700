// Stand-in for Google Mobile Ads' MobileAds (only initialize; the ads SDK is not rebuilt here, no
// network is used).
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsinit.InitializationListener;
import adsinit.InitializationStatus;

/**
 * There is nothing to set up, so initialisation completes at once. The completion is posted to the
 * main looper, so the listener runs after initialize returns, as with the real SDK.
 */
public final class AdsInitializer {

    private AdsInitializer() {
    }

    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
