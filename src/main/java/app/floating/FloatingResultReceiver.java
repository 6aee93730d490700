/*
 * Passes result codes from the floating-window service to a VideoSurfaceCallback. Code 2 hands the
 * callback the service's static floating view, if one exists, and code 1 tells it to detach.
 * Delivery runs on the Handler given to the constructor, and a null listener turns every code into
 * a no-op.
 */
package app.floating;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import com.zalnevio.downhub.ui.popup.own.service.FloatingService;

import callback.VideoSurfaceCallback;

public class FloatingResultReceiver extends ResultReceiver {
    public VideoSurfaceCallback listener;

    public FloatingResultReceiver(Handler handler, VideoSurfaceCallback listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            if (resultCode == 2) {
                View view = FloatingService.floatingView;
                if (view != null)
                    listener.attachView(view);
            }

            if (resultCode == 1)
                listener.detachView();
        }

        super.onReceiveResult(resultCode, resultData);
    }
}
