package app.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Draws a whole WebView, the part scrolled out of sight included, into one bitmap.
 */
public class ScreenshotHelper {

    /**
     * @param height the page height in screen pixels (content height times density)
     * @param scrolled when true the bitmap starts at the current scroll position, else at the top
     */
    public static Bitmap screenshot(WebView webView, int width, float height, boolean scrolled, Bitmap.Config config) {
        // The height is truncated to an int and kept at least 1, because createBitmap rejects
        // zero; for example 0.6 becomes 1.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, (int) height), config);
        Canvas canvas = new Canvas(bitmap);
        if (scrolled) {
            // Negative offsets shift the drawing, so the scrolled-to point lands at the bitmap's
            // top.
            canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        }
        webView.draw(canvas);
        return bitmap;
    }
}
