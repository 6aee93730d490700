package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was made for when its button is clicked.
 */
public class BackButtonListener implements View.OnClickListener {
    public final Activity activity;

    public BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
