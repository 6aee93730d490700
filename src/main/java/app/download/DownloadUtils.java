/*
 * Static helpers for elapsed-time text, two-decimal number text and the free space of a download
 * folder.
 */
package app.download;

import java.io.File;
import java.text.DecimalFormat;

final public class DownloadUtils {
    public static final DecimalFormat decimalFormat = new DecimalFormat("##.##");

    /**
     * Splits milliseconds into clock fields with no zero padding and wraps hours at 24; for
     * example, 125000 gives "2:5".
     */
    public static String formatDuration(long dur) {
        long second = (dur / 1000L) % 60L;
        long minute = (dur / 60000L) % 60L;
        long hour = (dur / 3600000L) % 24L;
        if (hour == 0L) {
            return minute + ":" + second;
        }
        if (minute == 0L) {
            return second + ":";
        }
        return hour + ":" + minute + ":" + second;
    }

    public static String formatSize(double size) {
        return decimalFormat.format(size);
    }

    /**
     * Returns 0 instead of throwing when the path is not an existing directory; the exception is
     * thrown only to reach the catch, which logs it.
     */
    public static long getFreeSpaceBytes(File file) {
        long totalSpace = 0L;
        try {
            if (file.isDirectory()) {
                totalSpace = file.getFreeSpace();
            } else {
                throw new Exception("Dizin ge\u00e7erli de\u011fil.");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return totalSpace;
    }
}
