/*
 * UI step that only checks owner: it throws NullPointerException on the UI thread when owner is
 * null and does nothing otherwise.
 */
package app.download;

import java.util.Objects;

import tasks.TaskRunner;

public class NullCheckAction implements TaskRunner.UiTask {

    public final DownloadListAdapter owner;

    public NullCheckAction(DownloadListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Objects.requireNonNull(owner);
    }
}
