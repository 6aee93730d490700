package app.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.pager.TabPagerAdapter;
import app.pager.TabPagerItem;
import app.pager.TabPagerItems;

public class HomePageView {

    public WebActivity activity;
    public RelativeLayout view;

    public HomePageView(TabManager manager) {
        activity = manager.activity;
        view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.activity_web_browser_home_layout, null);
        if (view != null) {
            ViewPager pager = view.findViewById(R.id.view_pager);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            int flags = TabPagerItems.flags;
            TabPagerItems items = new TabPagerItems(activity);
            String bookmarkTitle = items.context.getString(R.string.str_bookmark);
            Bundle bookmarkArgs = new Bundle();
            String bookmarkClass = BookmarkFragment.class.getName();
            items.add(new TabPagerItem(bookmarkTitle, 1.0F, bookmarkClass, bookmarkArgs));
            String historyTitle = items.context.getString(R.string.str_history);
            Bundle historyArgs = new Bundle();
            String historyClass = HistoryFragment.class.getName();
            items.add(new TabPagerItem(historyTitle, 1.0F, historyClass, historyArgs));

            pager.setAdapter(new TabPagerAdapter(fragmentManager, items));
            ((SmartTabLayout) view.findViewById(R.id.view_pager_tab_selector)).setViewPager(pager);
        }
    }
}
