package app.ui;

import android.Manifest;

import p2.g_2;

/**
 * Listener for the storage rationale dialog. Request code 4 must match onRequestPermissionsResult
 * in BaseActivity.
 */
public class ExitDialogListener
        extends g_2.b_2 {

    public final BaseActivity activity;

    public ExitDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 dialog) {
        activity.finish();
        activity.exitApp();
    }

    @Override
    public void c(g_2 dialog) {
        // Asks again directly, without showing the rationale dialog a second time.
        g0.a_2.d(activity,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
    }
}
