package com.zalnevio.downhub.ui.popup.own.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the layout named by the start intent as a draggable overlay window. The receiver hears 2
 * once the view is added (the view is then in floatingView) and 1 once the window is closed.
 */
public class FloatingService extends Service {
    /**
     * Static so that a later start can remove the window from an earlier one. It is null while no
     * window is shown.
     */
    public static View floatingView;

    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public ResultReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A second start replaces the window shown before.
        if (floatingView != null)
            windowManager.removeView(floatingView);
        // Null when the caller set no listener; nothing is reported then.
        receiver = intent.getParcelableExtra("extra_receiver");
        floatingView = LayoutInflater.from(this).inflate(intent.getIntExtra("extra_layout_resource", 0), null);

        // TYPE_PHONE is deprecated from O on, where overlays must use TYPE_APPLICATION_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input go to the app below instead of the overlay.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP | START makes params.x and params.y offsets from the top-left corner, which
        // DragListener changes.
        params.gravity = Gravity.TOP | Gravity.START;
        floatingView.setOnTouchListener(new DragListener());
        windowManager.addView(floatingView, params);

        if (receiver != null)
            receiver.send(2, null);
        // The service is not restarted after its process is killed, so onStartCommand never gets a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            // Cleared so that a later start doesn't try to remove a view that is already gone.
            floatingView = null;
        }
        if (receiver != null)
            receiver.send(1, null);
        super.onDestroy();
    }

    /** Moves the window with the finger, from where it stood when the finger went down. */
    public class DragListener implements View.OnTouchListener {
        public int startX, startY;
        public float touchX, touchY;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = params.x;
                    startY = params.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The offset is the finger's travel since ACTION_DOWN. For example, down at
                    // 100 and now at 160 moves a window from x 20 to x 80.
                    params.x = startX + (int) (event.getRawX() - touchX);
                    params.y = startY + (int) (event.getRawY() - touchY);
                    windowManager.updateViewLayout(v, params);
                    return true;
            }
            // Other actions, such as UP, are not consumed.
            return false;
        }
    }
}
