/*
 * Exercises BaseActivity through SettingActivity built by Robolectric: the double back press with
 * its two-second window, a storage permission denial that must not be asked again on resume, the
 * theme taken from the str_theme_settings_key preference, and a dialog whose positive button runs
 * the given callback. Time is advanced on the paused main looper, so the back-press window can be
 * crossed without real waiting.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void secondBackPressWithinTwoSecondsFinishes() {
        BaseActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The first press only shows the exit_double hint and starts the two-second window.
        activity.handleBackPress();
        assertEquals(activity.getString(R.string.exit_double), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // after the 2 s window the next press only hints again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.handleBackPress();
        assertFalse(activity.isFinishing());

        // This press comes right after the previous one, inside its new window, so the activity
        // finishes.
        activity.handleBackPress();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageDeniedForGoodIsNotAskedAgain() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // The denial is reported with request code 4 and the same permissions the activity asked
        // for at setup.
        controller.get().onRequestPermissionsResult(4, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // assertSame holds only if the resume made no new permission request, since a new one
        // would replace the last recorded request.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void themeComesFromThePreference() {
        // commit writes synchronously, so the theme value is in place before the activity is
        // created and applies its theme.
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("str_theme_settings_key", "Red").commit();
        BaseActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        android.util.TypedValue value = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        // The resolved colorPrimary must be the colour the Red theme defines.
        assertEquals(0xFFD32F2F, value.data);
    }

    @Test
    public void messageWithCallbackShowsTheTextAndReportsTheButton() {
        BaseActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean[] confirmed = {false};
        activity.showDialogWithCallback("Video list", () -> confirmed[0] = true);

        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Video list", shown.getContentView().getText().toString());
        // Clicking the positive button must call the callback, which flips the flag read below.
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(confirmed[0]);
    }
}
