/*
 * UI step that removes one download card from the adapter's container and then calls refreshLayout
 * so the list is redrawn without it; both calls run on the UI thread.
 */
package app.download;

import androidx.cardview.widget.CardView;

import tasks.TaskRunner;

public class RemoveCardAction implements TaskRunner.UiTask {

    public final DownloadListAdapter owner;
    public final CardView cardView;

    public RemoveCardAction(DownloadListAdapter owner, CardView cardView) {
        this.owner = owner;
        this.cardView = cardView;
    }

    @Override
    public void run() {
        owner.container.removeView(cardView);
        owner.refreshLayout();
    }
}
