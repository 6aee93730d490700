package callback;

import android.view.View;

/**
 * Told when the floating window's view has been added (attachView) and when the window has been
 * closed (detachView).
 */
public interface VideoSurfaceCallback {

    void attachView(View view);

    /**
     * The window is already closed, so the view is no longer shown.
     */
    void detachView();
}
