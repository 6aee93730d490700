/*
 * Runnable that shows the new-download notice while the download system has any running models and
 * removes it from layout with GONE when there are none.
 */
package com.zalnevio.downhub.ui.web_browser;

import android.view.View;

/*
 * Bildirim alanının görünürlüğünü kontrol eden iş parçacığı
* */
public class ToggleVisibilityTask implements Runnable {

    public final WebActivity.WebVideoListener owner;

    public ToggleVisibilityTask(WebActivity.WebVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (this.owner.activity.app.downloadSystem.runningModels.size() > 0) {
            this.owner.activity.newDownloadNotifView.setVisibility(View.VISIBLE);

        } else {
            this.owner.activity.newDownloadNotifView.setVisibility(View.GONE);
        }
    }
}
