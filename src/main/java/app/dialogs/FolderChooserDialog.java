/*
 * Browses folders starting from a given path. The dialog is built once, and open replaces its
 * title and items in place, so folder is the only navigation state. Row 0 is always "..", which
 * maps to the parent folder. autoDismiss(false) keeps the dialog open after a button press, so the
 * positive button only reports the path, and the listener or the negative button has to close the
 * dialog.
 */
package app.dialogs;

import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.BaseActivity;

/**
 * Picks a folder: the list shows ".." and the sub-folders of the current folder, a tap opens one,
 * and the positive button hands the current folder to the listener.
 */
public class FolderChooserDialog {
    public final BaseActivity activity;
    public File folder;
    public MaterialDialog dialog;
    public OnFolderSelectedListener listener;

    public FolderChooserDialog(BaseActivity activity, String path) {
        this.activity = activity;
        this.folder = new File(path);
        // The first title and item list come from the start folder as it stands when the dialog is
        // built.
        dialog = new MaterialDialog.Builder(activity)
                .title(folder.getAbsolutePath())
                .items(entries())
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog d, View itemView, int position, CharSequence text) {
                        // Position 0 is the ".." row. getParentFile returns null at the root, and
                        // open ignores null, so the list stays where it is.
                        open(position == 0 ? folder.getParentFile() : new File(folder, text.toString()));
                    }
                })
                .positiveText(R.string.dl_choose_folder)
                .negativeText(R.string.str_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        // listener is read at click time, so it can be set after construction.
                        // With no listener set, the button does nothing.
                        if (listener != null) {
                            listener.onFolderSelected(FolderChooserDialog.this, folder.getAbsolutePath());
                        }
                    }
                })
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        dismiss();
                    }
                })
                .build();
    }

    public final ArrayList<String> entries() {
        ArrayList<String> names = new ArrayList<>();
        // listFiles returns null when folder is not a readable directory, and the list then holds
        // only "..".
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        // Names are sorted in natural order, which is case-sensitive, before ".." is added, so
        // ".." stays at index 0 as the item callback expects.
        names.sort(null);
        names.add(0, "..");
        return names;
    }

    public final void open(File next) {
        // A null or non-directory target is ignored, so folder and the list stay unchanged.
        if (next != null && next.isDirectory()) {
            folder = next;
            dialog.setTitle(folder.getAbsolutePath());
            // setItems takes an array, so the fresh list is converted. The title has already been
            // changed to the new path.
            dialog.setItems(entries().toArray(new CharSequence[0]));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(FolderChooserDialog dialog, String path);
    }
}
