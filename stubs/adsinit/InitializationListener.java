// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the ads SDK is not rebuilt here).
package adsinit;

/**
 * Told once the ads SDK has finished initialising.
 */
public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
