/*
 * Builds the browser's home screen: it inflates the home layout and fills its pager with two tabs,
 * bookmarks first and history second, each a fragment class created by the pager adapter with an
 * empty argument bundle. The tab strip is then linked to the pager so tapping a tab and swiping
 * stay in step.
 */
package app.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HomePageView {

    public WebActivity activity;
    public RelativeLayout view;

    public HomePageView(TabManager manager) {
        activity = manager.activity;
        view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.activity_web_browser_home_layout, null);
        if (view != null) {
            ViewPager pager = view.findViewById(R.id.view_pager);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentPagerItems items = new FragmentPagerItems(activity);
            String bookmarkTitle = items.getContext().getString(R.string.str_bookmark);
            Bundle bookmarkArgs = new Bundle();
            items.add(FragmentPagerItem.of(bookmarkTitle, 1.0F, BookmarkFragment.class, bookmarkArgs));
            String historyTitle = items.getContext().getString(R.string.str_history);
            Bundle historyArgs = new Bundle();
            items.add(FragmentPagerItem.of(historyTitle, 1.0F, HistoryFragment.class, historyArgs));

            // The adapter uses the activity's fragment manager, so the page fragments belong to
            // the activity rather than to this view.
            pager.setAdapter(new FragmentPagerItemAdapter(fragmentManager, items));
            ((SmartTabLayout) view.findViewById(R.id.view_pager_tab_selector)).setViewPager(pager);
        }
    }
}
