package app.downloads.ui;

import androidx.viewpager.widget.ViewPager;

import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

/**
 * Refreshes the download list when the pager reports a change through c.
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
    public void b(int value)
    {

    }

    @Override
    public void c(int value)
    {
        // Redraws the list so the page now shown displays current data.
        activity.downloadAdapter.notifyDataSetChanged();
    }
}
