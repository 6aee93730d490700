/*
 * Checks the download-manager screen against models stored as files with the suffixes the app
 * uses, then reloaded by open. The .running_model suffix puts a download in the queue container
 * and .complete_model puts it in the finished list. The bottom-bar buttons are checked by the
 * service intents they start, read in order from the shadow application, and by the toasts, whose
 * text begins with the number of downloads affected.
 */
package com.zalnevio.downhub.ui.download_manager;

import static com.zalnevio.downhub.ui.download_manager.DownloadFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadModel;
import app.download.DownloadTask;

/** The download-manager screen, its two pages and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerScreenTest {

    @Test
    public void showsStoredRunningAndFinishedDownloadsOnTheirPages() throws Exception {
        App app = app();
        // The suffix alone decides the page: queued.bin goes to the queue, done.txt to the
        // finished list.
        store("queued.bin", 10, ".running_model");
        store("done.txt", 20, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            LinearLayout queue = a.findViewById(R.id.queue_container);
            assertEquals(1, queue.getChildCount());
            assertEquals("queued.bin", ((TextView) queue.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
            ListView finished = a.findViewById(R.id.finished_list);
            assertEquals(1, finished.getAdapter().getCount());
            // With a null convertView the adapter inflates a fresh row, so its file name can be
            // read without the list being laid out.
            View row = finished.getAdapter().getView(0, null, finished);
            assertEquals("done.txt", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
        }
    }

    @Test
    public void stopAllAndResumeAllSendTheServiceTheirCodes() throws Exception {
        App app = app();
        store("a.bin", 10, ".running_model");
        store("b.bin", 10, ".running_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            // a.bin is downloading, b.bin is not
            DownloadModel running = app.downloadSystem.runningModels.get(0);
            // Adding a task whose model is the first stored download makes the system see that
            // download as running.
            DownloadTask task = new DownloadTask(a);
            task.model = running;
            app.downloadSystem.runningTasks.add(task);

            a.findViewById(R.id.stop_all_downloads_bottom).performClick();
            // Stop all sends code 1 only for the download that has a running task.
            Intent stop = shadowOf(app).getNextStartedService();
            assertEquals(1, stop.getIntExtra("DOWNLOAD_REQUEST_CODE", -1));
            assertEquals(running.fileName, ((DownloadModel) stop.getSerializableExtra("DOWNLOAD_MODEL")).fileName);
            // No second intent follows, so the download without a task got no stop request.
            assertEquals(null, shadowOf(app).getNextStartedService());
            // The toast starts with the number of stopped downloads, here 1.
            assertEquals("1" + a.getString(R.string.downloads_are_stopped), ShadowToast.getTextOfLatestToast());

            a.findViewById(R.id.continue_all_downloads_bottom).performClick();
            Intent resume = shadowOf(app).getNextStartedService();
            // Resume all sends code 0 only for the download that was not running, the second entry
            // of runningModels.
            assertEquals(0, resume.getIntExtra("DOWNLOAD_REQUEST_CODE", -1));
            assertEquals(app.downloadSystem.runningModels.get(1).fileName, ((DownloadModel) resume.getSerializableExtra("DOWNLOAD_MODEL")).fileName);
            assertEquals(null, shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void removeAllTakesEveryDownloadOffTheQueue() throws Exception {
        App app = app();
        store("a.bin", 10, ".running_model");
        store("b.bin", 10, ".running_model");
        store("c.bin", 10, ".running_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            a.findViewById(R.id.clear_all_downloads_bottom).performClick();
            // Remove all first asks for confirmation, and nothing is removed until the positive
            // button is clicked.
            clickPositive(latestDialog());
            assertTrue(app.downloadSystem.runningModels.isEmpty());
            assertEquals(0, ((LinearLayout) a.findViewById(R.id.queue_container)).getChildCount());
            // The toast count 3 matches the three stored downloads, all taken off the queue.
            assertEquals("3" + a.getString(R.string.downloads_are_removed), ShadowToast.getTextOfLatestToast());
        }
    }
}
