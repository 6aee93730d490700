package util;

/**
 * String joining for the reader's title bar.
 */
public class StringUtil {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
