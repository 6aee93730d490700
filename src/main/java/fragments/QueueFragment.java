package fragments;

import android.os.Bundle;
import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import app.download.DownloadListAdapter;
import app.ui.BaseFragment;

/**
 * The "Queue" page of the download manager: the download list adapter draws its cards into this
 * page's container, and opens a card's options through the hosting activity.
 */
public class QueueFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_queue;
    }

    @Override
    public void setupViews(View view, Bundle bundle) {
        DownloadListAdapter adapter = activity.app.downloadSystem.adapter;
        adapter.container = view.findViewById(R.id.queue_container);
        adapter.activity = (DownloadActivity) activity;
        adapter.refreshLayout();
    }
}
