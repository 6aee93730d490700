package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import app.ui.BaseFragment;

/**
 * The "Finished" page of the download manager: a list bound to the activity's adapter of completed
 * downloads.
 */
public class FinishedFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_finished;
    }

    @Override
    public void setupViews(View view, Bundle bundle) {
        ListView listView = view.findViewById(R.id.finished_list);
        listView.setAdapter(((DownloadActivity) activity).downloadAdapter);
    }
}
