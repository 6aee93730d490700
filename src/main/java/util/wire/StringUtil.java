/*
 * Joins a prefix and the decimal form of an int into one string.
 */
package util.wire;

public final class StringUtil {

  public static String concat(String prefix, int number) {
      return new StringBuilder(prefix).append(number).toString();
  }

}
