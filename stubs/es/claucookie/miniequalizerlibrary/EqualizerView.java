// Stand-in for es.claucookie:mini-equalizer-library's EqualizerView (not served by any registry).
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars standing on the bottom edge. While animated, each bar rises and falls on its own
 * phase; stopped, the bars rest at a low height.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    /** Bar height, as a part of the view height, while the bars are stopped. */
    private static final float REST_LEVEL = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color and 1000 ms duration are fixed in this stub, unlike the library, which reads
        // both from layout attributes.
        paint.setColor(Color.GRAY);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void animateBars() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopBars() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / BARS;
        float gap = slot / 4;
        for (int i = 0; i < BARS; i++) {
            float level = REST_LEVEL;
            if (animator.isStarted()) {
                // The bars are a third of a cycle apart, so they never all peak together.
                double angle = 2 * Math.PI * ((Float) animator.getAnimatedValue() + (float) i / BARS);
                level = 0.15f + 0.85f * (float) Math.abs(Math.sin(angle));
            }
            float left = i * slot + gap / 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + slot - gap, getHeight(), paint);
        }
    }
}
