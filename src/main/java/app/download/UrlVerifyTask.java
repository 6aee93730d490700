package app.download;

import com.zalnevio.downhub.R;

import java.net.MalformedURLException;
import java.net.URL;

import network.NetworkChecker;
import tasks.TaskRunner;

public class UrlVerifyTask implements TaskRunner.BackgroundTask {

    public final LinkEditDialog linkDialog;

    public UrlVerifyTask(LinkEditDialog linkDialog) {
        this.linkDialog = linkDialog;
    }

    @Override
    public void run() {
        TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
            @Override
            public void run() {
                linkDialog.verifyingDialog.show();
            }
        });

        boolean validUrl = false;

            try {
                new URL(linkDialog.getEnteredUrl());
                validUrl = linkDialog.getEnteredUrl().startsWith("http://")
                        || linkDialog.getEnteredUrl().trim().startsWith("https://");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        if (!validUrl) {
            String error = linkDialog.activity.getString(R.string.str_url_unsupported_protocol_error);
            TaskRunner.runOnUiThread(new ShowErrorAction(linkDialog, true, error));
        } else {
            boolean fileSizeMatches = false;
            // A missing model or a failed size request leaves fileSizeMatches false and reports
            // the size error; for example, a content length of 1048576 against a fileSize of
            // 1048576 saves the link.
            if (linkDialog.model != null) {
                try {
                    fileSizeMatches = NetworkChecker.getContentLength(new URL(linkDialog.getEnteredUrl())) == linkDialog.model.fileSize;
                } catch (Exception e) {
                }
            }

            if (fileSizeMatches) {
                TaskRunner.runOnUiThread(new SaveLinkAction(linkDialog));
            } else {
                String error = linkDialog.activity.getString(R.string.str_file_size_not_matching_with_the_old_size);
                TaskRunner.runOnUiThread(new ShowErrorAction(linkDialog, true, error));
            }
        }
    }
}
