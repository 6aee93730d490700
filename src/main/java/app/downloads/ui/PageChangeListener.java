/*
 * Only onPageSelected does any work. The scroll callbacks are left empty, so dragging between
 * pages causes no redraw until a page settles as selected.
 */
package app.downloads.ui;

import androidx.viewpager.widget.ViewPager;

import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

/**
 * Refreshes the download list when the pager reports a page selection.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener
{
	public final DownloadActivity activity;
	
	public PageChangeListener(DownloadActivity activity)
	{
		this.activity = activity;
	}
	
	
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int value)
    {

    }

    @Override
    public void onPageSelected(int value)
    {
        activity.downloadAdapter.notifyDataSetChanged();
    }
}
