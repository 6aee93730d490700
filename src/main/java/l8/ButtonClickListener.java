package l8;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen on a click. The caller passes a button number (0 or 1); both close it.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int button;

    public ButtonClickListener(Activity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
