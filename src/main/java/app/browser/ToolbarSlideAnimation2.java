package app.browser;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class ToolbarSlideAnimation2 extends Animation {
    public final int h;
    public final WebActivity activity;

    public ToolbarSlideAnimation2(WebActivity activity, int h) {
        this.activity = activity;
        this.h = h;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Toolbar moves from -h (hidden above) to 0 as time goes 0 to 1; e.g. h=100 at t=0.5 gives
        // -50.
        activity.toolBar.setTranslationY((((float) this.h) * interpolatedTime) - ((float) this.h));
        // Tab container moves down in step with the toolbar, from 0 to h, so the two stay
        // adjacent.
        activity.tabManager.tabContainer.setTranslationY(((float) this.h) * interpolatedTime);
    }
}
