/*
 * Button handler for the rationale dialog built in BaseActivity.requestStoragePermission. The
 * negative button finishes the activity and ends the process through exitApp. The positive button
 * requests the permission again with request code 4, which BaseActivity.onRequestPermissionsResult
 * handles.
 */
package app.ui;

import android.Manifest;

import com.afollestad.materialdialogs.MaterialDialog;

public class StoragePermissionDialogListener
        extends MaterialDialog.ButtonCallback {

    public final BaseActivity activity;

    public StoragePermissionDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.finish();
        activity.exitApp();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Asks again directly, without showing the rationale dialog a second time.
        androidx.core.app.ActivityCompat.requestPermissions(activity,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
    }
}
