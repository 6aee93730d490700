// Stand-in for Google Mobile Ads' LoadAdError (the ads SDK is not rebuilt here).
package ads;

/**
 * Why an ad did not load.
 */
public class LoadAdError {
    /** No ad was available for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
