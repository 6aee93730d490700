package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * A screen's back/exit button: closes the screen.
 */
public class BackButtonListener implements View.OnClickListener {

    public final Activity activity;

    public BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish closes only this screen; the screens below it stay.
        activity.finish();
    }
}
