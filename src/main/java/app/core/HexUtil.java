/*
 * Small static helpers for display density, empty strings and hex; the digit table also drives
 * ChecksumCallback's encoding.
 */
package app.core;

import android.util.DisplayMetrics;

public final class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static long pxToDp(double pixels, DisplayMetrics displayMetrics) {
        double density = displayMetrics.density;
        // Rounds half up: 301 px at density 2.0 is 150.5, which gives 151.
        return Math.round(pixels / density);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 == 0) {
            byte[] bytes = new byte[(length / 2)];
            for (int i = 0; i < length; i += 2) {
                // Each character pair gives one byte, high digit first. For example, "ff" is (15
                // << 4) + 15 = 255, stored as -1.
                bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            }
            return bytes;
        }
        throw new IllegalArgumentException("String must be of even-length");
    }
}
