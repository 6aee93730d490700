package app.util;

import java.text.DecimalFormat;

/**
 * Byte counts as text, e.g. 512 gives "512B" and 1536 gives "1.5KB"; a negative count is printed
 * as bytes, so an unknown size of -1 gives "-1B".
 */
public final class FileSizeFormatter {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes;
        int unit = 0;
        // Division stops at TB, so larger sizes stay in TB; for example 1024^5 bytes gives
        // "1024TB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // At most two decimals are shown, with trailing zeros dropped, and the separator follows
        // the default locale.
        return new DecimalFormat("#.##").format(size) + UNITS[unit];
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }
}
