/*
 * UI step shown when a download link stops working: it asks whether to enter a new link and, on
 * Manual Link, opens a LinkEditDialog bound to the model. Once a new URL is saved, the model takes
 * it and is saved again as running. Any error while building the dialogs is printed and otherwise
 * ignored.
 */
package app.download;

import android.app.Dialog;

import dialogs.CustomDialog;
import tasks.TaskRunner;

public class LinkExpiredAction implements TaskRunner.UiTask {

    public final DownloadListAdapter owner;
    public final DownloadModel model;

    public LinkExpiredAction(DownloadListAdapter owner, DownloadModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(owner.activity);

            builder.title = "File link has expired !";

            builder.content(
                    "Before changing link restart download with 1 part.\n" +
                            "\n" +
                            "File link has expired .Do you want to replace file link with new one");

            builder.positiveText = "Manual Link";
            builder.neutralText = "Go to the page";
            builder.negativeText = "Cancel";
            builder.callback = new CustomDialog.ButtonCallback() {
                @Override
                public void onNeutral(CustomDialog d) {
                }

                @Override
                public void onNegative(CustomDialog d) {
                    d.dismiss();
                }

                @Override
                public void onPositive(CustomDialog d) {
                    d.dismiss();

                    // The edit dialog receives the model so that UrlVerifyTask can compare the new
                    // link's size with model.fileSize before saving.
                    LinkEditDialog dialog = new LinkEditDialog(owner.activity);
                    dialog.listener = new LinkEditDialog.UrlSavedListener() {
                        @Override
                        public void onUrlSaved(LinkEditDialog d, String newUrl) {
                            d.dismiss();
                            // Only url changes here; markRunning writes the updated model in the
                            // background, and writes nothing if the model is cancelled.
                            model.url = newUrl;
                            model.markRunning();
                        }
                    };
                    dialog.model = model;
                    Dialog editDialog = dialog.dialog;
                    // editDialog is the window built in the LinkEditDialog constructor, and it is
                    // shown only when it exists.
                    if (editDialog != null) {
                        editDialog.show();
                    }
                }
            };

            CustomDialog linkExpiredDialog = new CustomDialog(builder);

            linkExpiredDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
