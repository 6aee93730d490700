package app.ui;

import android.app.Activity;

/**
 * The caller passes a button number (0 or 1); both close the screen, as BackButtonListener does.
 */
public class ButtonClickListener extends BackButtonListener {

    /**
     * button is ignored; every number closes the screen.
     */
    public ButtonClickListener(Activity activity, int button) {
        super(activity);
    }
}
