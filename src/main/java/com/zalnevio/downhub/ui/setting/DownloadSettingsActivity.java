/*
 * Screen of download settings that shows each stored value beside its row and lets the user change
 * it. setupViews gets the default shared preferences and the key strings, then refreshSummaries
 * fills each hint: text for the folder, the thread count and the download limit, and a check mark
 * for each boolean option. Boolean rows flip their value and repaint at once. The folder, thread
 * and limit rows open dialogs that write the preference and call refreshSummaries when the value
 * changes or the dialog closes.
 */
package com.zalnevio.downhub.ui.setting;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import app.ui.EmptySeekBarListener;
import dialogs.CustomDialog;
import app.dialogs.FolderChooserDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import storage.StorageSetup;

public class DownloadSettingsActivity extends BaseActivity {

    public static final int defaultCode = 0;
    /**
     * Set in setupViews; refreshSummaries and every handler that reads it expect it to be
     * non-null.
     */
    public SharedPreferences preferences;
    /**
     * Key strings loaded from resources in setupViews; each handler must read and write with the
     * same key and default that refreshSummaries uses for its row.
     */
    public String downloadDirectoryKey, autoResumeKey, autoUrlFilterKey, fileCatalogKey;
    public String smartDownloadKey, singleProgressKey, downloadViaWifiKey;
    public String numberOfThreadsKey, maxDownloadsKey, clipboardMonitorKey;


    @Override
    public int getLayoutId() {
        return R.layout.activity_download_settings;
    }


    @Override
    public void handleBackNavigation() {
        finish();
    }


    @Override
    public void setupViews() {
        final TextView textView = this.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setText(R.string.str_download_settings);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        downloadDirectoryKey = getString(R.string.key_download_directory);
        autoResumeKey = getString(R.string.key_auto_resume);
        autoUrlFilterKey = getString(R.string.key_auto_url_filter);
        fileCatalogKey = getString(R.string.key_file_catalog);
        smartDownloadKey = getString(R.string.key_smart_download);
        singleProgressKey = getString(R.string.key_single_download_progress);
        downloadViaWifiKey = getString(R.string.key_download_via_wifi_only);
        numberOfThreadsKey = getString(R.string.key_number_of_threads);
        maxDownloadsKey = getString(R.string.key_max_downloads);
        clipboardMonitorKey = getString(R.string.key_clipboard_monitor);

        refreshSummaries();
    }


    /**
     * Views that are not found are skipped. Defaults when nothing is stored: the StorageSetup
     * default folder, 1 thread, 5 downloads, smart download off and every other boolean on.
     */
    public final void refreshSummaries() {
        final TextView downloadDirectory =
                this.findViewById(R.id.bnt_download_file_directory_hint);
        if (downloadDirectory != null) {
            downloadDirectory.setText(
                    preferences.getString(downloadDirectoryKey,
                            StorageSetup.getDefaultDownloadDirectory()));
        }


        final TextView autoResume = this.findViewById(R.id.bnt_auto_resume_hint);
        if (autoResume != null) {
            autoResume.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(autoResumeKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView autoFilter = this.findViewById(R.id.bnt_auto_url_filter_hint);
        if (autoFilter != null) {
            autoFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(autoUrlFilterKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView autoFileCatalog = this.findViewById(R.id.bnt_file_catalog_hint);
        if (autoFileCatalog != null) {
            autoFileCatalog.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(fileCatalogKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView smartDownload = this.findViewById(R.id.bnt_smart_download_hint);
        if (smartDownload != null) {
            smartDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(smartDownloadKey, false)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        // Shows singleProgressKey, on by default, in the bnt_multiple_progress_hint view.
        final TextView singleDownloadProgress =
                this.findViewById(R.id.bnt_multiple_progress_hint);
        if (singleDownloadProgress != null) {
            singleDownloadProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(singleProgressKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView downloadThreads = this.findViewById(R.id.bnt_download_thread_hint);
        if (downloadThreads != null) {
            // The int is joined to the text, so 4 stored threads reads "4 parts".
            downloadThreads.setText(preferences.getInt(numberOfThreadsKey, 1) + " parts");
        }


        final TextView downloadViaWifi =
                this.findViewById(R.id.bnt_download_via_wifi_hint);
        if (downloadViaWifi != null) {
            downloadViaWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(downloadViaWifiKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView maxDownloads = this.findViewById(R.id.bnt_max_download_hint);
        if (maxDownloads != null) {
            maxDownloads.setText(preferences.getInt(maxDownloadsKey, 5) + " downloads");
        }


        final TextView clipboard = this.findViewById(R.id.btn_clipboard_monitor_hint);
        if (clipboard != null) {
            clipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(clipboardMonitorKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }
    }


    /**
     * Each toggle reads with the same default as refreshSummaries and writes the negation; apply
     * updates the in-memory value immediately, so the repaint sees the new value.
     */
    public void onAutoFileCatalogClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(fileCatalogKey, !preferences.getBoolean(fileCatalogKey, true));
        e.apply();
        refreshSummaries();
    }


    public void onAutoResumeClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(autoResumeKey, !preferences.getBoolean(autoResumeKey, true));
        e.apply();
        refreshSummaries();
    }


    public void onAutoUrlFilterClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(autoUrlFilterKey, !preferences.getBoolean(autoUrlFilterKey, true));
        e.apply();
        refreshSummaries();
    }


    public void onBackButtonClick(final View unused) {
        finish();
    }


    public void onClipboardMonitorClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(clipboardMonitorKey, !preferences.getBoolean(clipboardMonitorKey, true));
        e.apply();
        refreshSummaries();
    }


    /**
     * Opens the folder chooser at the stored folder, or at the default folder. On selection the
     * listener closes the picker, stores the chosen path as given and repaints. The dialog is
     * shown only when the picker has one, and an exception from showing it is printed, leaving the
     * setting unchanged.
     */
    public void onDownloadFileDirectoryClick(final View unused) {
        final FolderChooserDialog picker = new FolderChooserDialog(this,
                preferences.getString(downloadDirectoryKey, StorageSetup.getDefaultDownloadDirectory()));
        picker.listener =
                new FolderChooserDialog.OnFolderSelectedListener() {
                    @Override
                    public void onFolderSelected(final FolderChooserDialog picker,
                                                  final String directory) {
                        picker.dismiss();
                        preferences.edit()
                                .putString(downloadDirectoryKey, directory)
                                .apply();
                        refreshSummaries();
                    }
                };
        try {
            final MaterialDialog dialog = picker.dialog;
            if (dialog != null) {
                dialog.show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a seek bar whose zero-based progress maps to threads as progress + 1, so a stored 4
     * sets progress 3 and progress 0 means one thread. There is no confirm button: each change is
     * stored and the summary repainted right away.
     */
    public void onDownloadThreadClick(final View unused) {
        // A one-element array lets the anonymous listener change the count, since captured locals
        // must be effectively final.
        final int[] threadCount = {preferences.getInt(numberOfThreadsKey, 1)};
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCustomView(R.layout.dialog_default_download_threads, false);
        final CustomDialog dialog = new CustomDialog(builder);
        final SeekBar bar = (SeekBar) dialog.findViewById(R.id.number_of_download_parts);
        final TextView previewText =
                (TextView) dialog.findViewById(R.id.number_of_download_part_preview);
        // bar and previewText are used without null checks, so the dialog layout must contain both
        // ids.
        bar.setProgress(threadCount[0] - 1);
        final String prefix = getString(R.string.str_number_of_threads) + " : ";
        previewText.setText(prefix + threadCount[0]);
        bar.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar,
                                          final int progress,
                                          boolean fromUser) {
                threadCount[0] = progress + 1;
                // Counts up to 10 are stored at once. Above 10 the count is stored only while
                // isAlive is true; otherwise the dialog is dismissed and the stored value stays as
                // it was.
                if (threadCount[0] <= 10) {
                    previewText.setText(prefix + threadCount[0]);
                    preferences.edit()
                            .putInt(numberOfThreadsKey, threadCount[0])
                            .apply();
                    refreshSummaries();
                } else {
                    if (isAlive) {
                        previewText.setText(prefix + threadCount[0]);
                        preferences.edit()
                                .putInt(numberOfThreadsKey, threadCount[0])
                                .apply();
                        refreshSummaries();
                    } else {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }


    public void onDownloadViaWifiClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(downloadViaWifiKey, !preferences.getBoolean(downloadViaWifiKey, true));
        e.apply();
        refreshSummaries();
    }


    /**
     * Accepted values are 1 to 200. A value below 1 or over 200 shows an alert and keeps the old
     * value.
     */
    public void onMaxDownloadsClick(final View unused) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCustomView(R.layout.dialog_max_parallel_download, false);
        builder.setPositiveText(R.string.str_save);
        final CustomDialog.Builder builderWithCancel = builder.setNegativeText(R.string.str_cancel);
        builderWithCancel.callback = new CustomDialog.ButtonCallback() {
            @Override
            public void onPositive(final CustomDialog dialog) {
                try {
                    final EditText editText =
                            (EditText) dialog.findViewById(R.id.input_edit);
                    // Example inputs: "0" or "-3" shows the greater-than-0 message, "250" shows
                    // the less-than-200 message, and "12" is stored. Empty or non-numeric text
                    // makes parseInt throw NumberFormatException; the catch then dismisses the
                    // dialog and shows a general error message.
                    final int num = Integer.parseInt(
                            editText.getText().toString());
                    if (num < 1) {
                        showMessageOnUi(getString(R.string.str_enter_number_greater_than_0));
                    } else if (num > 200) {
                        showMessageOnUi(getString(R.string.str_enter_number_less_than_200));
                    } else {
                        preferences.edit()
                                .putInt(maxDownloadsKey, num)
                                .apply();
                    }
                } catch (final Throwable e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showMessageOnUi(getString(R.string.str_something_went_wrong));
                }
            }
        };
        final CustomDialog dialog = new CustomDialog(builderWithCancel);
        final EditText input = (EditText) dialog.findViewById(R.id.input_edit);
        dialog.findViewById(R.id.description);
        // Prefills the field with the stored limit, default 5; joining it to an empty string turns
        // the int into text.
        input.setText("" + preferences.getInt(maxDownloadsKey, 5));
        // Repaints the summaries however the dialog is closed, so a newly stored limit appears on
        // the row once the dialog goes away rather than at the moment it is saved.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                refreshSummaries();
            }
        });
        dialog.show();
    }


    /**
     * Flips singleProgressKey with a default of on, matching refreshSummaries.
     */
    public void onSingleProgressBarClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(singleProgressKey, !preferences.getBoolean(singleProgressKey, true));
        e.apply();
        refreshSummaries();
    }


    /**
     * Smart download is the one boolean here that defaults to off, both in this read and in
     * refreshSummaries.
     */
    public void onSmartDownloadClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(smartDownloadKey, !preferences.getBoolean(smartDownloadKey, false));
        e.apply();
        refreshSummaries();
    }
}
