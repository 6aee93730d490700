/*
 * Empty DrawerLayout.DrawerListener for callers that must supply a listener but need no drawer
 * events; each of the four callbacks does nothing.
 */
package app.browser;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class NoOpDrawerListener implements DrawerLayout.DrawerListener {
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
