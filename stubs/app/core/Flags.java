// Stands in for the Google Mobile Ads SDK's flag names (keys into FlagHolder.values).
package app.core;

public class Flags {
    /** Base64 keyset read by KeysetUtil.initTink. */
    public static final String KEYSET = "keyset";
}
