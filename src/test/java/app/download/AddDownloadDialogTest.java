/*
 * Shares a link to a local 3000-byte file into DownloadPopupTaskEditorActivity and checks the
 * add-download dialog it opens. It checks the name taken from the link, the download starting on
 * confirm, and three refused inputs: an empty name, an ftp URL and a clip without text. share()
 * waits until the editor knows the file size and no lookup is in flight, so each test starts from
 * a settled form. confirm() presses the positive button and returns the message of the dialog
 * shown in answer.
 */
package app.download;

import static app.download.DlFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;
import com.zalnevio.downhub.ui.download_manager.DownloadPopupTaskEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A link shared from another app opens the add-download dialog; its checks. */
@RunWith(RobolectricTestRunner.class)
public class AddDownloadDialogTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, and the
     * file is registered in the constructor.
     */
    private final DlFixtures web = new DlFixtures();

    public AddDownloadDialogTest() throws Exception {
        web.files.put("/song.mp3", bytes(3000));
    }

    @After
    public void stop() {
        // Frees the port and the handler threads after each test.
        web.server.stop(0);
    }

    private DownloadTaskDialog share() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, web.url("/song.mp3"));
        DownloadPopupTaskEditorActivity activity = Robolectric.buildActivity(DownloadPopupTaskEditorActivity.class, send).setup().get();
        DownloadTaskDialog editor = activity.editor;
        // The HEAD lookup must have reported all 3000 bytes before the form is used.
        await(() -> editor.downloadModel.fileSize == 3000 && !editor.fetchingInfo);
        // the URL field's watcher and setUrlAndCheck each start a lookup: let both end
        Thread.sleep(300);
        await(() -> !editor.fetchingInfo);
        return editor;
    }

    /**
     * Returns the content text of the newest dialog after the click; for refused input, that
     * dialog holds the error message.
     */
    private static String confirm(DownloadTaskDialog editor) {
        editor.dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void confirmingASharedLinkAddsTheDownloadAfterTheAdFailsToLoad() throws Exception {
        // app() creates the model and download folders before anything is written.
        App app = app();
        DownloadTaskDialog editor = share();
        assertTrue(editor.dialog.isShowing());
        assertEquals("song.mp3", editor.nameField.getText().toString());
        editor.dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed model must be the first running model, and the download service must have
        // been started.
        assertEquals("song.mp3", app.downloadSystem.runningModels.get(0).fileName);
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(editor.dialog.isShowing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        App app = app();
        DownloadTaskDialog editor = share();
        editor.nameField.setText("");
        assertEquals(app.getString(R.string.enter_file_name), confirm(editor));
        assertTrue(app.downloadSystem.runningModels.isEmpty());
    }

    @Test
    public void anUnsupportedProtocolIsRefused() throws Exception {
        App app = app();
        DownloadTaskDialog editor = share();
        // Only the protocol changes, so the refusal can come only from the protocol check.
        editor.urlField.setText("ftp://127.0.0.1/song.mp3");
        assertEquals(app.getString(R.string.url_protocol_error), confirm(editor));
        assertTrue(app.downloadSystem.runningModels.isEmpty());
    }

    @Test
    public void pastingAClipWithoutTextIsRefused() throws Exception {
        App app = app();
        DownloadTaskDialog editor = share();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("image", Uri.parse("content://media/external/images/1")));
        editor.dialog.findViewById(R.id.paste_url).performClick();
        assertEquals(app.getString(R.string.str_url_unsupported_protocol_error), ShadowToast.getTextOfLatestToast());
        assertEquals(web.url("/song.mp3"), editor.getUrlText());
    }
}
