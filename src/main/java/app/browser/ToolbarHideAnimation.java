package app.browser;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Animation that slides the toolbar up out of view while the tab bar
 * slides into place, over the given distance.
 */
public class ToolbarHideAnimation extends Animation {

    public final WebActivity activity;
    /**
     * The distance is in pixels, as setTranslationY expects.
     */
    public final int distance;

    /**
     * Constructs a new slide animation.
     *
     * @param activity The hosting WebActivity.
     * @param distance The vertical distance to translate the views.
     */
    public ToolbarHideAnimation(WebActivity activity, int distance) {
        this.activity = activity;
        this.distance = distance;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The base implementation is called first, and the views are then moved directly instead
        // of through the transformation matrix.
        super.applyTransformation(interpolatedTime, transformation);

        // Moves linearly with interpolated time. With a distance of 100 at time 0.5, the toolbar
        // sits at -50 and the tabs at 50. At time 1, the toolbar is at -100 and the tabs are at 0.
        float position = interpolatedTime * distance;
        activity.toolBar.setTranslationY(-position);
        // The tab container starts one distance below its resting place and reaches it just as the
        // toolbar is fully hidden.
        activity.tabManager.tabContainer.setTranslationY(distance - position);
    }

}
