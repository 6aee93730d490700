// Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder (the ads SDK is not rebuilt here).
package ads;

/**
 * A request for an ad. The callers set no targeting, so it holds nothing; new AdRequest(builder)
 * is what builder.build() does.
 */
public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
