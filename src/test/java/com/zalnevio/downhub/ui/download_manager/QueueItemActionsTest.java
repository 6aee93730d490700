/*
 * Exercises the cards in DownloadActivity's queue container: the options dialog a tap opens, its
 * more menu for rename and link replacement, and the start/stop button of an HLS card. Requests to
 * the download service are checked as started-service intents that carry a request code under
 * DOWNLOAD_REQUEST_CODE and the model under DOWNLOAD_MODEL. Where a test needs the service to act,
 * it builds DownloadService with Robolectric and hands it the recorded intent by calling
 * onStartCommand itself. Rename and link changes are awaited, then checked against the running
 * model in downloadSystem and the files in its folder.
 */
package com.zalnevio.downhub.ui.download_manager;

import static com.zalnevio.downhub.ui.download_manager.DownloadFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;

import app.download.DownloadModel;
import app.download.DownloadTask;
import app.download.DownloadTaskDialog;

/** The options of a queue card, and of an HLS card. */
@RunWith(RobolectricTestRunner.class)
public class QueueItemActionsTest {

    /**
     * Reaches a more-menu entry in three steps: tap the first queue card, press more in the
     * options dialog, then press the chosen button. After idle(), the dialog that button opened is
     * the latest one.
     */
    private static MaterialDialog moreOption(DownloadActivity a, int button) {
        LinearLayout queue = a.findViewById(R.id.queue_container);
        queue.getChildAt(0).performClick();
        a.optionsDialog.dialog.findViewById(R.id.more_bnt).performClick();
        latestDialog().findViewById(button).performClick();
        idle();
        return latestDialog();
    }

    @Test
    public void cardOptionsPauseStopsTheDownload() throws Exception {
        App app = app();
        store("queued.bin", 10, ".running_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            ((LinearLayout) a.findViewById(R.id.queue_container)).getChildAt(0).performClick();
            assertTrue(a.optionsDialog.dialog.isShowing());
            a.optionsDialog.dialog.findViewById(R.id.pause_bnt).performClick();
            // Pause sends request code 1 with the card's model, read from the application's
            // recorded service starts.
            Intent stop = shadowOf(app).getNextStartedService();
            assertEquals(1, stop.getIntExtra("DOWNLOAD_REQUEST_CODE", -1));
            assertEquals("queued.bin", ((DownloadModel) stop.getSerializableExtra("DOWNLOAD_MODEL")).fileName);
        }
    }

    @Test
    public void anAddedHlsDownloadShowsHlsAndItsDeleteSendsRequest4() throws Exception {
        App app = app();
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            // The task editor is driven directly: it is given an .m3u8 URL and a name, then shown.
            // The test waits until fetching has finished and the size reads 100 before confirming.
            DownloadTaskDialog editor = new DownloadTaskDialog(a);
            editor.setUrlAndCheck("http://127.0.0.1:1/v/list.m3u8");
            editor.setNameText("clip.ts");
            editor.showDialog();
            await(() -> editor.downloadModel.fileSize == 100 && !editor.fetchingInfo);
            clickPositive(editor.dialog);
            // Robolectric records startService calls without running a service, so the add request
            // is fed to a service built here.
            DownloadService service = Robolectric.setupService(DownloadService.class);
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
            idle();

            View card = ((LinearLayout) a.findViewById(R.id.queue_container)).getChildAt(0);
            // An HLS card shows Hls in the field where other cards show downloaded bytes.
            assertEquals("Hls", ((TextView) card.findViewById(R.id.downloaded_byte_info)).getText().toString());
            card.findViewById(R.id.download_start_stop_button).performClick();
            // The start/stop button asks for confirmation first; confirming sends request 4 with
            // the card's model.
            clickPositive(latestDialog());
            Intent delete = shadowOf(app).getNextStartedService();
            assertEquals(4, delete.getIntExtra("DOWNLOAD_REQUEST_CODE", -1));
            assertEquals("clip.ts", ((DownloadModel) delete.getSerializableExtra("DOWNLOAD_MODEL")).fileName);
            // still waiting in the HLS queue
            service.onStartCommand(delete, 0, 1);
            idle();
            // Handling request 4 empties pendingM3u8Tasks and removes the card from the queue
            // container.
            assertTrue(app.downloadSystem.pendingM3u8Tasks.isEmpty());
            assertEquals(0, ((LinearLayout) a.findViewById(R.id.queue_container)).getChildCount());
        }
    }

    @Test
    public void renameAndReplaceLinkAreRefusedWhileDownloading() throws Exception {
        App app = app();
        store("queued.bin", 10, ".running_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            DownloadTask task = new DownloadTask(a);
            // Adding a task for the queued model to runningTasks makes the model count as
            // downloading without any network.
            task.model = app.downloadSystem.runningModels.get(0);
            app.downloadSystem.runningTasks.add(task);
            String refusal = a.getString(R.string.first_stop_download_to_use_feature);
            for (int button : new int[] {R.id.rename_bnt, R.id.replace_link_bnt}) {
                MaterialDialog shown = moreOption(a, button);
                // Both more-menu entries answer with the same refusal text instead of their
                // editor.
                assertEquals(refusal, shown.getContentView().getText().toString());
                shown.dismiss();
            }
        }
    }

    @Test
    public void renameMovesTheQueuedFileToTheSanitisedName() throws Exception {
        App app = app();
        DownloadModel stored = store("queued.bin", 10, ".running_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            MaterialDialog rename = moreOption(a, R.id.rename_bnt);
            ((EditText) rename.findViewById(R.id.input_edit)).setText("new name.bin");
            clickPositive(rename);
            // The space in the typed name comes out as an underscore; the moved file keeps its 10
            // bytes and the running model takes the new name.
            File renamed = new File(stored.folder, "new_name.bin");
            await(() -> renamed.exists() && !new File(stored.folder, "queued.bin").exists());
            assertEquals(10, renamed.length());
            assertEquals("new_name.bin", app.downloadSystem.runningModels.get(0).fileName);
        }
    }

    @Test
    public void renameToATakenNameKeepsTheOldNameAndClosesTheProgress() throws Exception {
        App app = app();
        DownloadModel stored = store("queued.bin", 10, ".running_model");
        // An empty file already holds the wanted name.
        new File(stored.folder, "taken.bin").createNewFile();
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            MaterialDialog rename = moreOption(a, R.id.rename_bnt);
            ((EditText) rename.findViewById(R.id.input_edit)).setText("taken.bin");
            clickPositive(rename);
            String exists = a.getString(R.string.file_already_exists);
            await(() -> latestDialog().getContentView() != null
                    && exists.equals(latestDialog().getContentView().getText().toString()));
            assertEquals("queued.bin", app.downloadSystem.runningModels.get(0).fileName);
            String changing = a.getString(R.string.changing);
            // Every dialog shown during the test is scanned so that none is still showing with the
            // changing text, which shows that the progress dialog was closed after the refusal.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = ((MaterialDialog) d).getContentView();
                assertFalse(d.isShowing() && content != null && changing.equals(content.getText().toString()));
            }
        }
    }

    @Test
    public void replaceLinkIsCheckedAgainstTheOldSize() throws Exception {
        // The local server binds the loopback address on a port the system picks (0) and answers
        // any path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /same.bin matches the 10-byte queued file; every other path reports 11 bytes.
            int size = exchange.getRequestURI().getPath().equals("/same.bin") ? 10 : 11;
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(size));
            // A length of -1 tells HttpServer to send no body, which a HEAD reply needs; GET
            // replies then write that many zero bytes.
            exchange.sendResponseHeaders(200, head ? -1 : size);
            if (!head) exchange.getResponseBody().write(new byte[size]);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            App app = app();
            store("queued.bin", 10, ".running_model");
            try (ActivityController<DownloadActivity> c = open(app)) {
                DownloadActivity a = c.get();
                DownloadModel model = app.downloadSystem.runningModels.get(0);
                String oldUrl = model.url;

                MaterialDialog link = moreOption(a, R.id.replace_link_bnt);
                ((EditText) link.findViewById(R.id.file_url)).setText(base + "/other.bin");
                clickPositive(link);
                String mismatch = a.getString(R.string.str_file_size_not_matching_with_the_old_size);
                await(() -> latestDialog().getContentView() != null
                        && mismatch.equals(latestDialog().getContentView().getText().toString()));
                // A size mismatch shows a message and leaves the model's URL as it was.
                assertEquals(oldUrl, model.url);
                latestDialog().dismiss();

                link = moreOption(a, R.id.replace_link_bnt);
                ((EditText) link.findViewById(R.id.file_url)).setText(base + "/same.bin");
                clickPositive(link);
                // A matching size replaces the URL on the same model object and closes the link
                // dialog.
                await(() -> (base + "/same.bin").equals(model.url));
                assertFalse(link.isShowing());
            }
        } finally {
            // The server is stopped in finally with no delay, so the port is released even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
