// Stand-in for Google Mobile Ads' InitializationStatus (the ads SDK is not rebuilt here).
package adsinit;

/**
 * What the ads SDK reports when initialisation ends. No ad networks are set up here, so it carries
 * nothing.
 */
public final class InitializationStatus {
}
