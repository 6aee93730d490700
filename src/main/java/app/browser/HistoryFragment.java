package app.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;

import app.ui.BaseFragment;
import dialogs.CustomDialog;

/**
 * Hosts the browser history list and the button that clears all history after confirmation.
 */
public class HistoryFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    /** Row-click handler for the history list; the adapter opens the row's url through it. */
    public static class EntryClickHandler implements HistoryAdapter.HistoryClickListener {
        public final HistoryFragment fragment;

        public EntryClickHandler(HistoryFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Long-press handler for the history list; the adapter shows the row's options through it. */
    public static class EntryLongClickHandler implements HistoryAdapter.HistoryLongClickListener {
        public final HistoryFragment fragment;

        public EntryLongClickHandler(HistoryFragment fragment) {
            this.fragment = fragment;
        }
    }
    public App app;
    public HistoryAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser_history_fragment;
    }

    @Override
    public void setupViews(View view, Bundle bundle) {
        this.historyAdapter = new HistoryAdapter(this.activity);
        final ListView listView = view.findViewById(R.id.web_history_list);
        this.app = this.activity.app;
        // Both handlers only carry this fragment; the adapter reads it back to open or edit a row.
        this.historyAdapter.clickListener = new EntryClickHandler(this);
        this.historyAdapter.longClickListener = new EntryLongClickHandler(this);
        // The adapter is given the browser data's history list itself, so clearing that list and
        // notifying the adapter refreshes this view.
        this.historyAdapter.entries = this.app.browserData.history;
        // Registered in listAdapters so code outside this fragment can reach the same adapter
        // instance.
        this.app.listAdapters.historyAdapter = this.historyAdapter;
        if (listView != null) {
            listView.setAdapter(this.historyAdapter);
        }
        view.findViewById(R.id.btn_clear_quantumly).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HistoryFragment.showClearHistoryDialog(HistoryFragment.this);
            }
        });
    }

    /**
     * Static so listeners holding only a fragment reference can open the same confirmation dialog.
     */
    public static void showClearHistoryDialog(HistoryFragment fragment) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(fragment.activity);
        dialogBuilder.setTitle(fragment.getString(R.string.str_remove_all_history));
        dialogBuilder.positiveText = fragment.getString(R.string.str_remove);
        dialogBuilder.negativeText = fragment.getString(R.string.str_cancel);
        dialogBuilder.callback = new ClearHistoryDialogCallback(fragment);
        CustomDialog dialogBox = new CustomDialog(dialogBuilder);
        // The animation style goes on the window's attributes before show(), so it applies when
        // the dialog appears.
        dialogBox.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogBox.show();
    }
}
