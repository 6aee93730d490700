// Stand-in for Google Mobile Ads' AdView (the ads SDK is not rebuilt here, no network is used).
package ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner: it keeps its unit id and size; loading shows nothing, and pause, resume and
 * destroy have nothing to act on.
 */
public class AdBanner extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;

    public AdBanner(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    /**
     * No ad is fetched; the banner stays empty.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
