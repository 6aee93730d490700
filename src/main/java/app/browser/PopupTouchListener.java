package app.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener used by popup menu views to detect outside-touch events.
 * <p>
 *     When a touch occurs outside the popup boundaries, the popup is dismissed.
 * </p>
 */
public class PopupTouchListener implements View.OnTouchListener{

    public final WebMenuClickListener popup;

    /**
     * Constructs a new PopupTouchListener for managing outside-touch events
     * of the given popup.
     *
     * @param popup The {@link WebMenuClickListener} instance controlling the popup window.
     */
    public PopupTouchListener(WebMenuClickListener popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // ACTION_OUTSIDE is delivered only when the popup window watches outside touches. Such a
        // touch dismisses the popup and is consumed; all other touches pass through.
        if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE){
            popup.popupWindow.dismiss();
            return true;
        }

        return false;
    }
}
