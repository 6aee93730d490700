package app.download;

import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.URLUtil;

import tasks.TaskRunner;

/**
 * Asks the server again for the file's size whenever the URL field holds a new http or https
 * URL, unless a lookup is already running.
 */
public class UrlTextWatcher implements TextWatcher {
    public final DownloadTaskDialog dialog;

    public UrlTextWatcher(DownloadTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so surrounding spaces don't block the check. fetchingInfo keeps a
        // second lookup from starting while one runs.
        if (!dialog.fetchingInfo && URLUtil.isNetworkUrl(s.toString().trim())) {
            TaskRunner.execute(new FetchFileInfoTask(dialog));
        }
    }
}
