/*
 * Handles a pick from the home page's suggestion list: hides the soft keyboard, then opens the
 * picked item in a new tab through the activity's tab manager.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

public class HomeItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeView homeView;

    public HomeItemClickListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ((InputMethodManager) this.homeView.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        // Concatenating with an empty string turns the item into text; a null item would open the
        // text "null".
        this.homeView.activity.tabManager.addTab("" + adapterView.getItemAtPosition(i), this.homeView.activity.browserController);
    }
}
