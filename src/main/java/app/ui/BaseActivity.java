/*
 * Base activity that themes and inflates each screen, handles back presses, passes file chooser
 * results to the web page and keeps asking for storage write permission. onCreate reads the saved
 * color theme, applies it before setContentView(getLayoutId()), then calls setupViews. Back
 * presses go to the subclass's handleBackNavigation, and handleBackPress offers a two-second
 * double press to finish. onResume calls requestStoragePermission, which asks directly or through
 * a rationale dialog with request code 4. onRequestPermissionsResult then prepares storage,
 * reloads app.browserData and starts the download system, or on denial asks again until the
 * permission is denied for good.
 */
package app.ui;

import app.browser.BrowserChromeClient;
import app.browser.BrowserController;
import app.store.BrowserData;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;

import tasks.TaskRunner;
import storage.StorageSetup;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dialogs.MessageDialog;

public abstract class BaseActivity extends AppCompatActivity {
    
    /**
     * Set from getApplication() in onCreate, so it is null before that.
     */
    public App app;
    public int backPressCount = 0;
    // premium gates: nothing sets them
    public boolean isPremium;
    public boolean isAlive;
    
    public abstract void setupViews();
    public abstract void handleBackNavigation();
    public abstract int getLayoutId();
    
    
    public BrowserController browserController;
    
    /**
     * Ends the whole process, not just this activity. StoragePermissionDialogListener finishes
     * the activity before calling this.
     */
    public void exitApp() {
        int pid = Process.myPid();
        Process.killProcess(pid);
        System.exit(0);
    }
    
    /**
     * Double press to exit. The first press shows a toast and sets backPressCount to 1 for two
     * seconds, and a second press in that window finishes the activity. The timer's onTick does
     * nothing; only onFinish matters, resetting the count so a later single press starts over. It
     * runs only when a subclass's handleBackNavigation calls it.
     */
    public void handleBackPress() {
        if (backPressCount == 0) {
            Toast.makeText(this, getString(R.string.exit_double), Toast.LENGTH_SHORT).show();
            backPressCount = 1;
            CountDownTimer timer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                
                @Override
                public void onFinish() {
                    backPressCount = 0;
                }
            };
            timer.start();
        } else if (backPressCount == 1) {
            backPressCount = 0;
            finish();
        }
    }
    
    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }
    
    public void showHtmlDialog(String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setContent(Html.fromHtml(message));
        messageDialog.show();
    }
    
    public void showMessageOnUi(final String message) {
        // The dialog is created and shown inside the task when TaskRunner runs it, not in the
        // caller's frame.
        TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
                @Override
                public void run() {
                    MessageDialog messageDialog = new MessageDialog(BaseActivity.this);
                    messageDialog.setContent(message);
                    messageDialog.show();
                }
            });
    }
    
    public void showDialogWithCallback(String msg, MessageDialog.MessageDialogListener listener) {
        MessageDialog messageDialog = new MessageDialog(this);
        // The message is set on the builder of the dialog that MessageDialog created, and a new
        // dialog is built from it and stored back, so the shown dialog carries msg and the given
        // listener.
        MaterialDialog.Builder builder = messageDialog.dialog.getBuilder();
        builder.content(msg);
        messageDialog.dialog = builder.build();
        messageDialog.listener = listener;
        messageDialog.show();
    }
    
    public void openActivity(Class cl) {
        Intent intent = new Intent(this, cl);
        startActivity(intent);
    }
    
    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }
    
    /**
     * browserController must be set before any result arrives. Request code 2888 answers the page: the
     * picked file with RESULT_OK and non-null data, otherwise null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        BrowserChromeClient chromeClient = browserController.chromeClient;
        // Results are ignored when there is no chrome client or the request code is not the file
        // chooser's.
        if (chromeClient != null) {
            // Hands the picked file, or null when none was picked, to the page that opened the
            // file chooser.
            if (requestCode == 2888) {
                try {
                    Uri[] uris = resultCode == RESULT_OK && data != null ? new Uri[] { data.getData() } : null;
                    ValueCallback callback = chromeClient.filePathCallback;
                    if (callback != null) {
                        callback.onReceiveValue(uris);
                        // Cleared after delivery so that the same callback is answered only once.
                        chromeClient.filePathCallback = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        app = (App) getApplication();
        // A layout id of -1 skips both theming and setContentView, but setupViews still runs.
        if (getLayoutId() != -1) {
            // setTheme runs before setContentView so that the chosen style applies to the inflated
            // views.
            if (themeEnabled) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
                String themeKey = getString(R.string.str_theme_settings_key);
                String red = getString(R.string.str_red);
                String pink = getString(R.string.str_pink);
                String orange = getString(R.string.str_orange);
                String blue = getString(R.string.str_blue);
                String green = getString(R.string.str_green);
                String black = getString(R.string.str_black);
                String skyGrey = getString(R.string.str_sky_grey);
                // The stored value is compared with the localized color names. A missing key
                // yields black, and a value that matches none of them also falls back to the black
                // style; a stored value equal to str_blue selects application_theme_blue.
                String theme = prefs.getString(themeKey, black);
                if (theme.equals(red)) {
                    setTheme(R.style.application_theme_red);
                } else if (theme.equals(pink)) {
                    setTheme(R.style.application_theme_pink);
                } else if (theme.equals(orange)) {
                    setTheme(R.style.application_theme_orange);
                } else if (theme.equals(blue)) {
                    setTheme(R.style.application_theme_blue);
                } else if (theme.equals(green)) {
                    setTheme(R.style.application_theme_green);
                } else if (theme.equals(black)) {
                    setTheme(R.style.application_theme_black);
                } else if (theme.equals(skyGrey)) {
                    setTheme(R.style.application_theme_skyGrey);
                } else {
                    setTheme(R.style.application_theme_black);
                }
            }
            setContentView(getLayoutId());
        }
        
        // Runs after setContentView, so subclasses can look up their views here.
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        switch (requestCode) {
            case 4:
                // An empty grantResults counts as a denial. A denial asks again unless it was
                // for good (no rationale to show), which would deny each request at once.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    
                    try {
                        // On success, browser data is loaded only after storage setup finishes,
                        // and the download system starts after that.
                        StorageSetup.prepare();
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If setup fails, the download system still starts, but app.browserData is
                        // not reloaded.
                        app.initDownloadSystem(true);
                        return;
                    }
                    app.browserData = BrowserData.load();
                    app.initDownloadSystem(true);
                    
                } else {
                    canRequestStoragePermission = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Re-enters the request, which may show the rationale dialog again or return
                    // at once after a permanent denial.
                    requestStoragePermission();
                }
                
                return;
                
            default:
                break;
        }
    }
    
    // False once the storage permission is denied for good, so it is no longer requested
    public boolean canRequestStoragePermission = true;
    
    /**
     * Checked in onCreate. When false, the saved theme preference is ignored and the activity
     * keeps its current theme.
     */
    public boolean themeEnabled = true;
    public boolean confirmExit = true;
    
    /**
     * Returns at once when the permission is already granted or was denied for good. On API 23
     * and later, a rationale dialog may be shown instead of asking directly.
     */
    public final void requestStoragePermission() {
        boolean granted = ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (granted || !canRequestStoragePermission) {
            return;
        }

        // shouldShowRequestPermissionRationale exists only from API 23, hence the version check;
        // below that the request is sent directly.
        boolean shouldRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (shouldRationale) {
            CharSequence text = Html.fromHtml(getString(R.string.str_msg_requesting_for_app_permission));
            MaterialDialog.Builder d = new MaterialDialog.Builder(this);
            d.content(text);
            d.positiveText(R.string.str_enable_permission);
            d = d.negativeText(R.string.str_cancel);
            d.callback(new StoragePermissionDialogListener(this));
            d.autoDismiss(true);
            // Back and outside touches cannot dismiss the dialog, so the user must pick one of the
            // two buttons handled by StoragePermissionDialogListener.
            d.cancelable(false);
            d.canceledOnTouchOutside(false);
            d.build().show();
            return;
        }

        // Request code 4 ties this request to the case 4 branch of onRequestPermissionsResult;
        // StoragePermissionDialogListener uses the same code.
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats after coming back. It does nothing once the
        // permission is granted or denied for good.
        requestStoragePermission();
    }
}
