/*
 * Editor-action handler for the home view's search box. Any editor action opens the typed text in
 * a new tab through the tab manager and then clears the box. Returning true marks the action as
 * handled, so the default editor action does not run.
 */
package app.browser;

import android.view.KeyEvent;
import android.widget.TextView;

public class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final HomeView holder;

    public SearchSubmitListener(HomeView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.holder.activity.tabManager.addTab(this.holder.searchInput.getText().toString(), this.holder.activity.browserController);

        if (!this.holder.searchInput.getText().toString().isEmpty()) {
            this.holder.searchInput.setText("");
        }

        return true;
    }

}
