package settings;

import android.widget.EditText;

import com.zalnevio.downhub.ui.setting.BrowserSettingsActivity;

import dialogs.CustomDialog;

/**
 * Saves the typed address as the default home page when the dialog's save button is pressed.
 */
public class HomepageDialogCallback extends CustomDialog.ButtonCallback {
    public final BrowserSettingsActivity activity;

    public HomepageDialogCallback(BrowserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        EditText input = (EditText) dialog.findViewById(com.zalnevio.downhub.R.id.input_edit);
        activity.preferences.edit().putString(activity.homePageKey, input.getText().toString()).apply();
    }
}
