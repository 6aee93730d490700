package app.browser;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Reverse slide: the toolbar returns from -distance to 0 while the tab container moves from 0 down
 * to distance.
 */
public class ToolbarShowAnimation extends Animation {
    public final int distance;
    public final WebActivity activity;

    public ToolbarShowAnimation(WebActivity activity, int distance) {
        this.activity = activity;
        this.distance = distance;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The base call is kept, and both views are moved directly rather than through the
        // transformation.
        super.applyTransformation(interpolatedTime, transformation);
        // Toolbar moves from -distance (hidden above) to 0 as time goes 0 to 1; e.g. 100 at t=0.5 gives
        // -50.
        activity.toolBar.setTranslationY(distance * interpolatedTime - distance);
        // Tab container moves down in step with the toolbar, from 0 to distance, so the two stay
        // adjacent.
        activity.tabManager.tabContainer.setTranslationY(distance * interpolatedTime);
    }
}
