// Stand-in for Google Mobile Ads' AdSize (forWidth = the anchored adaptive banner size; the ads
// SDK is not rebuilt here).
package ads;

import android.content.Context;

/**
 * Size of a banner in dp.
 */
public class BannerSize {
    /** Height of a standard phone banner, in dp. */
    public static final int BANNER_HEIGHT = 50;

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as the given width in dp, with the standard banner height.
     */
    public static BannerSize forWidth(Context context, int width) {
        // Fixed height, unlike real adaptive banners.
        return new BannerSize(width, BANNER_HEIGHT);
    }
}
