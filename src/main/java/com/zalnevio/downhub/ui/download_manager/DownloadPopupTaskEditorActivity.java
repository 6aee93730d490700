/*
 * Hosts a download-link editor dialog in an otherwise invisible, full-width window. The URL comes
 * from UrlHelper when it yields one, with the file name guessed from that URL; otherwise both come
 * from the "name" and "url" intent extras. Dismissing the dialog finishes the activity through
 * DismissFinishListener, and back navigation dismisses the dialog and finishes.
 */
package com.zalnevio.downhub.ui.download_manager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager.LayoutParams;
import android.webkit.URLUtil;

import app.ui.BaseActivity;

import app.download.DownloadTaskDialog;

import app.downloads.ui.DismissFinishListener;

import helper.UrlHelper;

final public class DownloadPopupTaskEditorActivity
        extends BaseActivity {

    //Link editor for download links
    public DownloadTaskDialog editor;

    public String name;
    public String url;


    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void setupViews() {


        // The transparent background leaves only the dialog visible over the previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;

        editor = new DownloadTaskDialog(this);
        editor.dialog.setOnDismissListener(new DismissFinishListener(this));


        String downloadUrl;

        if ((downloadUrl = UrlHelper.getUrl(this)) != null) {
            // With no content disposition or MIME type, the name is taken from the URL path; a
            // path ending in report.pdf yields report.pdf.
            String downloadName = URLUtil.guessFileName(downloadUrl, null, null);
            editor.setUrlAndCheck(downloadUrl);
            editor.setNameText(downloadName);
            editor.showDialog();
        }else {
            Intent i = getIntent();
            // String concatenation turns a missing extra into the text null rather than an empty
            // string.
            name = "" + i.getStringExtra("name");
            url = "" + i.getStringExtra("url");

            if (editor == null) {
                editor = new DownloadTaskDialog(this);
                editor.dialog.setOnDismissListener(new DismissFinishListener(this));
            }

            editor.setUrlAndCheck(url);
            editor.setNameText(name);

            editor.showDialog();

        }
    }

    @Override
    public void handleBackNavigation() { editor.dismissDialog(); finish(); }
}
