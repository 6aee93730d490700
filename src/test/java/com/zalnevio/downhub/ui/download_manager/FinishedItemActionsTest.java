/*
 * Drives the finished-downloads list of DownloadActivity under Robolectric and checks what a row
 * does: a tap opens the file, and a long press offers rename, delete and clear-all. Each test
 * first places a completed download on disk and in the app's records through the shared fixtures.
 * It then opens the activity and works the row or its option dialogs. Finally it checks the files,
 * the model records in downloadSystem, toasts and started intents. Options are reached by
 * long-pressing the first row, tapping a button in the custom view of the dialog that appears, and
 * idling before reading the newest dialog.
 */
package com.zalnevio.downhub.ui.download_manager;

import static com.zalnevio.downhub.ui.download_manager.DownloadFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.download.DownloadModel;
import storage.StorageSetup;

/** A finished download's row and its options. */
@RunWith(RobolectricTestRunner.class)
public class FinishedItemActionsTest {

    /**
     * Builds a fresh row view for the position straight from the adapter, with no view to reuse,
     * so it reflects the model at that position at call time; the view is not attached to the
     * list.
     */
    private static View row(DownloadActivity a, int position) {
        ListView list = a.findViewById(R.id.finished_list);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Only the first row is long-pressed, so tests that use this keep a single finished download.
     * After idle(), the dialog opened by the chosen button is the one latestDialog() returns.
     */
    private static MaterialDialog option(DownloadActivity a, int button) {
        row(a, 0).performLongClick();
        latestDialog().getCustomView().findViewById(button).performClick();
        idle();
        return latestDialog();
    }

    @Test
    public void tapOpensVideosInThePlayerAndOtherFilesThroughTheFileProvider() throws Exception {
        App app = app();
        store("clip.mp4", 10, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            row(a, 0).performClick();
            // getNextStartedActivity consumes the recorded intent, so the second click below reads
            // its own intent rather than this one.
            Intent play = shadowOf(a).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("clip.mp4", play.getData().getLastPathSegment());

            // Changing the stored record in place and creating the matching file turns the same
            // row into a non-video; row() rebuilds the view, so the next click sees notes.txt.
            app.downloadSystem.completeModels.get(0).fileName = "notes.txt";
            new File(StorageSetup.getDefaultDownloadDirectory(), "notes.txt").createNewFile();
            row(a, 0).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("content", open.getData().getScheme());
            assertEquals(a.getPackageName() + ".provider", open.getData().getAuthority());
            // The text file goes out as a content URI under the app's own provider authority, with
            // read permission granted to the receiver; the flag is checked by masking its bit.
            assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void renameRenamesTheFileAndItsRecord() throws Exception {
        App app = app();
        DownloadModel stored = store("done.txt", 20, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            MaterialDialog rename = option(a, R.id.rename_bnt);
            ((EditText) rename.findViewById(R.id.input_edit)).setText("kept.txt");
            clickPositive(rename);
            File renamed = new File(stored.folder, "kept.txt");
            // The test polls with await rather than checking at once, and expects both the file
            // and its .complete_model record to appear under the new name while the old ones are
            // gone.
            await(() -> renamed.exists() && new File(StorageSetup.getModelFolder(), "kept.txt.complete_model").exists());
            assertFalse(new File(stored.folder, "done.txt").exists());
            assertFalse(new File(StorageSetup.getModelFolder(), "done.txt.complete_model").exists());
            assertEquals("kept.txt", app.downloadSystem.completeModels.get(0).fileName);
        }
    }

    @Test
    public void aRecycledRowBoundToAnUnreadableArchiveOpensThatArchive() throws Exception {
        App app = app();
        store("clip.mp4", 10, ".complete_model");
        store("broken.apk", 10, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            ListView list = a.findViewById(R.id.finished_list);
            // Which record holds broken.apk depends on the order in which completeModels was
            // loaded, so its index is looked up rather than assumed.
            int apk = app.downloadSystem.completeModels.get(0).fileName.equals("broken.apk") ? 0 : 1;
            DownloadModel[] clicked = new DownloadModel[1];
            // Replacing the click listener records which model a click reports instead of
            // launching anything.
            a.downloadAdapter.fileClickListener = model -> clicked[0] = model;
            // A view first built for the other row is passed back as the convertView, as list
            // recycling does; the click must report broken.apk, not the model that view was first
            // bound to.
            View recycled = list.getAdapter().getView(1 - apk, null, list);
            list.getAdapter().getView(apk, recycled, list).performClick();
            assertEquals("broken.apk", clicked[0].fileName);
        }
    }

    @Test
    public void renameKeepsTheOldNameWhenTheNameIsTakenOrTheFileIsGone() throws Exception {
        App app = app();
        DownloadModel stored = store("done.txt", 20, ".complete_model");
        // A 5-byte file already holds the target name; its length is checked after the refused
        // rename to show that it was not overwritten.
        File other = new File(stored.folder, "other.txt");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(new byte[5]);
        }
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            MaterialDialog rename = option(a, R.id.rename_bnt);
            ((EditText) rename.findViewById(R.id.input_edit)).setText("other.txt");
            clickPositive(rename);
            String exists = a.getString(R.string.file_already_exists);
            await(() -> latestDialog().getContentView() != null
                    && exists.equals(latestDialog().getContentView().getText().toString()));
            // The error dialog is dismissed so that the next option() call reads a fresh dialog.
            latestDialog().dismiss();
            assertEquals(5, other.length());

            // Deleting the file behind the record makes the second rename fail. A toast reports
            // it, and both the record's name and its model file stay as done.txt.
            new File(stored.folder, "done.txt").delete();
            rename = option(a, R.id.rename_bnt);
            ((EditText) rename.findViewById(R.id.input_edit)).setText("kept.txt");
            clickPositive(rename);
            await(() -> a.getString(R.string.failed_try_later).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("done.txt", app.downloadSystem.completeModels.get(0).fileName);
            assertTrue(new File(StorageSetup.getModelFolder(), "done.txt.complete_model").exists());
        }
    }

    @Test
    public void clearAllOffersCancelBesideDelete() throws Exception {
        App app = app();
        store("done.txt", 20, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            MaterialDialog clear = option(a, R.id.clear_bnt);
            // The clear-all confirmation must carry the cancel label on its negative button.
            assertEquals(a.getString(R.string.str_cancel), clear.getActionButton(DialogAction.NEGATIVE).getText().toString());
        }
    }

    @Test
    public void renameRefusesAnEmptyOrIllegalName() throws Exception {
        App app = app();
        DownloadModel stored = store("done.txt", 20, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            // Each case pairs a typed name with the toast it should produce: an empty name, and a
            // name holding a slash.
            String[][] cases = {{"", a.getString(R.string.str_give_a_valid_file_name)},
                    {"a/b.txt", a.getString(R.string.these_characters_is_unsuppoerted)}};
            for (String[] each : cases) {
                MaterialDialog rename = option(a, R.id.rename_bnt);
                ((EditText) rename.findViewById(R.id.input_edit)).setText(each[0]);
                clickPositive(rename);
                assertEquals(each[1], ShadowToast.getTextOfLatestToast());
            }
            // After both refusals, the file and the record still carry the original name.
            assertTrue(new File(stored.folder, "done.txt").exists());
            assertEquals("done.txt", app.downloadSystem.completeModels.get(0).fileName);
        }
    }

    @Test
    public void deleteRemovesTheFileTheRecordAndTheRow() throws Exception {
        App app = app();
        DownloadModel stored = store("done.txt", 20, ".complete_model");
        try (ActivityController<DownloadActivity> c = open(app)) {
            DownloadActivity a = c.get();
            // Delete is confirmed through the dialog's positive button; the checks that follow run
            // at once, with no await.
            clickPositive(option(a, R.id.delete_bnt));
            assertFalse(new File(stored.folder, "done.txt").exists());
            assertFalse(new File(StorageSetup.getModelFolder(), "done.txt.complete_model").exists());
            // An adapter count of zero shows that the row left the finished list.
            assertEquals(0, ((ListView) a.findViewById(R.id.finished_list)).getAdapter().getCount());
        }
    }
}
