package util.wire;

import android.os.Trace;
import android.util.Log;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import android.os.Build;

public class OmidUtils {

  /**
   * Calculates the Euclidean distance between two points.
   *
   * @param x1 The x offset of the first point.
   * @param y1 The y offset of the first point.
   * @param x2 The x offset of the second point.
   * @param y2 The y offset of the second point.
   * @return The distance between the points.
   */
  public static float distance(float x1, float y1, float x2, float y2) {
    // hypot avoids overflow from squaring the differences; (0,0) to (3,4) gives 5.
    return (float)Math.hypot(x2 - x1, y2 - y1);
  }

  /**
   * Sums the penalty for runs of five or more equal cells along rows or columns.
   */
  public static int computeRunPenalty(ByteMatrix qrcode, boolean horizontal) {
    // In horizontal mode each run lies along a row (mat[r][c]); otherwise it lies along a column.
    int numRuns = horizontal ? qrcode.getHeight() : qrcode.getWidth();
    int numAlongRuns = horizontal ? qrcode.getWidth() : qrcode.getHeight();
    int currentRunLength = 0;
    byte currentColor = -1;
    int penalty = 0;
    byte element;
    byte[][] mat = qrcode.getArray();
    for (int r = 0; r < numRuns; r++) {
      // Runs never span two lines, so the count restarts for each row or column.
      currentRunLength = 0;
      currentColor = -1;
      for (int c = 0; c < numAlongRuns; c++) {
        element = horizontal ?
            mat[r][c] : mat[c][r];
        if (element == currentColor) {
          currentRunLength++;
        } else {
          if (currentRunLength >= 5) {
            // A run of 7 equal cells adds 3 + (7 - 5) = 5.
            penalty += PENALTY_RUN_BASE + (currentRunLength - 5);
          }
          currentRunLength = 1;
          currentColor = element;
        }
      }
      // A run that reaches the end of the line is closed here, because inside the loop a run only
      // closes on a color change.
      if (currentRunLength >= 5) {
        penalty += PENALTY_RUN_BASE + (currentRunLength - 5);
      }
    }
    return penalty;
  }

  /** Base penalty for a run of five equal cells. */
  private static final int PENALTY_RUN_BASE = 3;

  /**
   * Scans [min, max), clamped to the array. It is true when no byte equals 1, including when the
   * range is empty.
   */
  public static boolean isRangeClear(byte[] array, int min, int max) {
    int i = Math.max(min, 0);
    int n = Math.min(max, array.length);
    for (; i < n; i++) {
      if (array[i] == (byte) 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Rows are clamped but column is not; an out-of-range column throws.
   */
  public static boolean isColumnRangeClear(byte[][] matrix, int column, int min, int max) {
    int i = Math.max(min, 0);
    int n = Math.min(max, matrix.length);
    for (; i < n; i++) {
      if (matrix[i][column] == (byte) 1) {
        return false;
      }
    }
    return true;
  }

  public static void beginTrace(String sectionName) {
      // Trace sections need API 18. Below that both begin and end do nothing, so the calls stay
      // paired.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          Trace.beginSection(sectionName);
      }
  }

  /**
   * Close the scope of the current section.
   */
  public static void endTrace() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          Trace.endSection();
      }
  }

  public static void logError(String message, Exception e) {
    Log.e("OMIDLIB",message, e);
  }

  /**
   * t = 0 gives a and t = 1 gives b; values outside 0..1 extrapolate. lerp(2, 6, 0.25) = 3.
   */
  public static float lerp(float a, float b, float t) { return (1 - t) * a + t * b;
  }

  /**
   * Only codes 1 to 8 have their own names. Any other value, including 0 and negatives, maps to
   * "WRONG_EXP_SETUP".
   */
  public static String errorCodeName(int errorCode) {
    switch (errorCode) {
      default: return "WRONG_EXP_SETUP";
      case 8: return "UNKNOWN";
      case 7: return "EMPTY_URL";
      case 6: return "ACTIVITY_NOT_FOUND";
      case 5: return "CCT_READY_TO_OPEN";
      case 4: return "CCT_NOT_SUPPORTED";
      case 3: return "CONTEXT_NULL";
      case 2: return "CONTEXT_NOT_AN_ACTIVITY";
      case 1:
        return "PLATFORM_VERSION_TOO_LOW";
    }
  }

}
