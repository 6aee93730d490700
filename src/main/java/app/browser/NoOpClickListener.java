/*
 * Click listener that ignores the row holder it is given and does nothing on click.
 */
package app.browser;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    // Nothing is done here
    public NoOpClickListener(AllowListAdapter.AllowListHolder bookmarkHolder) {
    }

    @Override
    public void onClick(View v) {
    }
}
