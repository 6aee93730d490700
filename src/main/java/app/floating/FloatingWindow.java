/*
 * Starts and stops the floating-window service. Each start passes the layout resource and, if a
 * listener is set, a result receiver bound to the main looper, so the listener's attach and detach
 * calls run on the main thread. Set listener before startService, because the receiver is only
 * built at that moment.
 */
package app.floating;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalnevio.downhub.ui.popup.own.service.FloatingService;

import callback.VideoSurfaceCallback;

public class FloatingWindow {
    public Context context;
    public VideoSurfaceCallback listener;
    public Intent serviceIntent;
    public int layout;

    public FloatingWindow(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void startService() {
        if (serviceIntent == null)
            serviceIntent = new Intent(context, FloatingService.class);

        serviceIntent.putExtra("extra_layout_resource", layout);
        if (listener != null)
            serviceIntent.putExtra("extra_receiver", new FloatingResultReceiver(new Handler(Looper.getMainLooper()), listener));
        context.startService(serviceIntent);
    }

    public void stopService() {
        if (serviceIntent == null)
            serviceIntent = new Intent(context, FloatingService.class);

        context.stopService(serviceIntent);
    }
}
