package app.util;

import android.view.animation.Interpolator;

/**
 * Decelerating curve for the toolbar slide: fast at the start, slowing to a stop.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // For example t = 0.5 gives 0.75. The slope is 2 at the start and 0 at the end.
        return 1.0f - (1.0f - t) * (1.0f - t);
    }
}
