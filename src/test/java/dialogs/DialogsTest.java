/*
 * Hosts dialogs in a bare AppCompatActivity and records which callbacks fire. One test builds a
 * CustomDialog from its Builder with a title, a stock list-item layout as content, button texts
 * and a ButtonCallback, then checks that each button reaches its callback and dismisses the
 * dialog. The other test subclasses ConfirmDialog and checks that its positive button reaches
 * onPositive.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    /**
     * Callback names are recorded in order and compared with List.of, so any extra or repeated
     * call fails the test.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private CustomDialog showCustomDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle("Themes")
                .setCustomView(android.R.layout.simple_list_item_1, false);
        // The button texts and the callback are set as Builder fields before the dialog is
        // constructed, because the constructor reads them from the builder.
        builder.positiveText = "Apply";
        builder.negativeText = "Cancel";
        builder.callback = new CustomDialog.ButtonCallback() {
            @Override
            public void onPositive(CustomDialog dialog) {
                calls.add("positive");
            }

            @Override
            public void onNegative(CustomDialog dialog) {
                calls.add("cancel");
            }
        };
        CustomDialog dialog = new CustomDialog(builder);
        dialog.show();
        return dialog;
    }

    @Test
    public void customDialogButtonsReachTheirCallbacksAndCloseTheDialog() {
        CustomDialog dialog = showCustomDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.holder.contentView.findViewById(android.R.id.text1));
        assertEquals("Apply", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(List.of("positive"), calls);
        // A single positive click is expected both to run onPositive and to dismiss the dialog.
        assertFalse(dialog.isShowing());

        calls.clear();
        // A fresh dialog is needed because the first one is already dismissed. calls is cleared
        // first, so only the negative callback is counted.
        CustomDialog second = showCustomDialog();
        second.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(List.of("cancel"), calls);
        assertFalse(second.isShowing());
    }

    @Test
    public void confirmDialogPositiveButtonReachesOnPositive() {
        new ConfirmDialog(activity) {
            @Override
            public void onPositive(Dialog dialog) {
                calls.add("confirm");
            }
        }.show("Yes", "No", "Open?");
        // show() hands back no dialog, so the shown one is taken from ShadowDialog and cast to
        // MaterialDialog to reach its action button.
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(List.of("confirm"), calls);
    }
}
