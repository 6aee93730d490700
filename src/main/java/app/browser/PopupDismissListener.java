package app.browser;

import android.widget.PopupWindow;

/**
 * Listener triggered when a popup menu is dismissed.
 * <p>
 *     Does nothing when the popup disappears.
 * </p>
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * Creates a new dismiss listener for the specified popup.
     *
     * @param popup The {@link WebMenuClickListener} associated with the popup window.
     */
    public PopupDismissListener(WebMenuClickListener popup) {
    }

    /**
     * Dismissal triggers no follow-up, and the popup passed to the constructor is not kept.
     */
    @Override
    public void onDismiss() {

    }

}
