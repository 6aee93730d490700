/*
 * On a long press, attaches the pressed model to a new DownloadCompleteDialog and shows its dialog
 * only if that dialog is non-null.
 */
package com.zalnevio.downhub.ui.download_manager;

import dialogs.CustomDialog;

import app.download.DownloadModel;

import app.downloads.ui.DownloadCompleteDialog;

public class LongClickHandler implements DownloadAdapter.LongClickListener {

    public final DownloadActivity activity;


    public LongClickHandler(DownloadActivity activity) { this.activity = activity; }

    @Override
    public void onFileLongClick(DownloadModel model) {
        DownloadCompleteDialog completeDialog = new DownloadCompleteDialog(activity);
        completeDialog.downloadModel = model;
        CustomDialog dialog = completeDialog.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

}
