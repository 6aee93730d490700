/*
 * Application subclass that prepares shared state at launch: preference defaults from three XML
 * files, storage, stored browser data, the download manager and, from API 26, the download
 * notification channel. It also publishes itself through a static instance field.
 */
package com.zalnevio.downhub.core.app;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.zalnevio.downhub.R;

import prefs.PrefsHelper;
import app.store.BrowserData;
import app.settings.ListAdapters;
import storage.StorageSetup;
import app.download.DownloadManager;

public class App extends BaseApplication {

    /**
     * Null until onCreate assigns it, right after super.onCreate.
     */
    public static App instance;
    public BrowserData browserData;
    public DownloadManager downloadSystem;
    public ListAdapters listAdapters;

    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * The first call only constructs the manager and ignores fullInit; later calls re-run init
     * with it. Any exception is printed and swallowed, leaving the downloadSystem reference
     * unchanged.
     */
    public void initDownloadSystem(boolean fullInit) {
        try {
            if (downloadSystem == null) {
                downloadSystem = new DownloadManager(this);
            } else {
                downloadSystem.init(fullInit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        listAdapters = new ListAdapters();
        PrefsHelper.init(this, "App");
        boolean hasStoragePermission = PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With readAgain true the defaults are read on each launch, but Android only fills keys
        // that have no stored value yet.
        PreferenceManager.setDefaultValues(this, R.xml.downloading_settings, true);
        PreferenceManager.setDefaultValues(this, R.xml.browser_settings, true);
        PreferenceManager.setDefaultValues(this, R.xml.security_preferences, true);
        // Starts true, so without the storage permission preparation is skipped yet browserData is
        // still loaded; only a failing prepare blocks the load.
        boolean storageReady = true;
        if (hasStoragePermission) {
            try {
                StorageSetup.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                storageReady = false;
            }
        }
        // the stored data is only loaded when the storage setup went through
        if (storageReady) {
            browserData = BrowserData.load();
        }
        // Runs after the data load so the download system starts with browserData already set when
        // available.
        initDownloadSystem(hasStoragePermission);
        // Notification channels are needed to post notifications from API 26, hence the version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("notifChannel", "Download_Notif", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
