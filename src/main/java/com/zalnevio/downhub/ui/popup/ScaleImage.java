/*
 * Image view that turns a one-finger drag into offsets from where the touch began and hands each
 * one to the listener, if one is set. A down event records the start point. Each move event then
 * reports the current position minus that point, together with the raw event.
 */
package com.zalnevio.downhub.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImage extends AppCompatImageView {

    public float startX, startY;
    public OnScaledListener scaledListener;


    public ScaleImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        if (event == null) return super.onTouchEvent(event);
        final ViewParent parent = this.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (scaledListener != null) {
                    scaledListener.onScaled(event.getX() - startX, event.getY() - startY,
                            event);
                }
                break;
        }
        return true;
    }


    public final void setOnScaledListener(
            final OnScaledListener scaledListener) {
        this.scaledListener = scaledListener;
    }


    public interface OnScaledListener {

        void onScaled(final float offsetX, final float offsetY,
                final MotionEvent motionEvent);
    }
}
