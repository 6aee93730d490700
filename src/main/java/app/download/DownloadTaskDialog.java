/*
 * Builds and drives the download editor and owns the single DownloadModel that the other classes
 * fill in and queue. The constructor seeds the model from default shared preferences, then builds
 * the MaterialDialog with ConfirmDownloadCallback on its buttons and DialogDismissListener on
 * dismissal. It then wires the URL watcher, the click handlers and the seekbar handler.
 * setUrlAndCheck starts FetchFileInfoTask in the background, which updates fileSize, fetchingInfo
 * and the part count. The confirm callback later reads those fields, calls applyFieldsToModel and
 * queues the model. The part count is held in partMode and changed by the seekbar, the progress
 * switch and the fetched size.
 */
package app.download;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;

import java.net.URL;

import ads.AdsInitializer;
import adsinit.InitializationListener;
import adsinit.InitializationStatus;
import app.ui.BaseActivity;
import tasks.TaskRunner;
import app.dialogs.FolderChooserDialog;
import storage.StorageSetup;

public final class DownloadTaskDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
   public static final int ZERO = 0;
   public final BaseActivity activity;
   /**
    * Set by FetchFileInfoTask for playlist addresses; it is the URL whose lines are read and
    * counted.
    */
   public URL playlistUrl;
   /**
    * When true, FetchFileInfoTask first probes the URL for a redirect; it starts from the auto URL
    * filter preference.
    */
   public boolean autoUrlFilter = true;
   /**
    * True while FetchFileInfoTask is working; ConfirmDownloadCallback refuses non-playlist
    * downloads while it is set.
    */
   public boolean fetchingInfo = false;
   public TextView partPreviewText;
   public TextView fileSizeText;
   public EditText destinationField;
   public EditText nameField;
   public SwitchCompat progressSwitch;
   public MaterialDialog dialog;
   public SeekBar partsSeekBar;
   public EditText urlField;
   /**
    * One model for the life of the dialog, filled from preferences, the views, the size lookup and
    * the confirm step.
    */
   public final DownloadModel downloadModel;

   public DownloadTaskDialog(BaseActivity activity) {
      this.activity = activity;
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
      downloadModel = new DownloadModel();
      downloadModel.folder = sp.getString(getStringRes(R.string.key_download_directory), StorageSetup.getDefaultDownloadDirectory());
      // -4 is the value used here and in FetchFileInfoTask for an unknown size.
      downloadModel.fileSize = -4;
      // Starts from the thread-count preference, or 1 if it is unset.
      downloadModel.partMode = sp.getInt(getStringRes(R.string.key_number_of_threads), 1);
      downloadModel.paused = sp.getBoolean(getStringRes(R.string.key_auto_resume), true);
      sp.getBoolean(getStringRes(R.string.key_smart_download), false);
      downloadModel.autoStart = sp.getBoolean(getStringRes(R.string.key_single_download_progress), true);
      sp.getBoolean(getStringRes(R.string.key_download_via_wifi_only), false);
      this.autoUrlFilter = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(this.getStringRes(R.string.key_auto_url_filter), true);
      MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
      dialogBuilder.title(R.string.str_download_task_editor);
      dialogBuilder.backgroundColor(ContextCompat.getColor(activity, R.color.white_transparent_dark));
      dialogBuilder.customView(R.layout.dialog_download_task_editor, false);
      dialogBuilder.positiveText(R.string.str_download);
      dialogBuilder = dialogBuilder.negativeText(R.string.str_cancel);
      ConfirmDownloadCallback dialogCallback = new ConfirmDownloadCallback(this);
      dialogBuilder.callback(dialogCallback);
      // The builder's autoDismiss is set false before the dialog is built, so it applies to the dialog
      // created next.
      dialogBuilder.autoDismiss(false);
      this.dialog = dialogBuilder.build();
      // Window attributes exist only once the dialog is built, so the animation is set on the
      // built dialog.
      this.dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      this.dialog.setOnDismissListener(new DialogDismissListener(this));
      RelativeLayout torrentMenuLayout = (RelativeLayout) this.dialog.findViewById(R.id.select_torrent_menu);
      LinearLayout threadLayout = (LinearLayout) this.dialog.findViewById(R.id.number_thread_linear);
      this.fileSizeText = (TextView) this.dialog.findViewById(R.id.name_file_size);
      this.urlField = (EditText) this.dialog.findViewById(R.id.url);
      this.nameField = (EditText) this.dialog.findViewById(R.id.name);
      this.destinationField = (EditText) this.dialog.findViewById(R.id.file_destination_edit_text);
      this.partPreviewText = (TextView) this.dialog.findViewById(R.id.number_of_download_part_preview);
      this.partsSeekBar = (SeekBar) this.dialog.findViewById(R.id.number_of_download_parts);
      this.progressSwitch = (SwitchCompat) this.dialog.findViewById(R.id.download_progress_switch);
      // The switch starts on and autoStart off, whatever the preference read above; for premium
      // users onClick keeps the two opposite.
      this.progressSwitch.setChecked(true);
      this.downloadModel.autoStart = false;

      this.urlField.addTextChangedListener(new UrlTextWatcher(this));

      this.progressSwitch.setOnClickListener(this);
      this.dialog.findViewById(R.id.auto_name_suggester).setOnClickListener(this);
      this.dialog.findViewById(R.id.paste_url).setOnClickListener(this);
      this.dialog.findViewById(R.id.file_destination_image_button).setOnClickListener(this);
      this.partsSeekBar.setOnSeekBarChangeListener(this);
      this.destinationField.setOnClickListener(this);
      this.destinationField.setText(this.downloadModel.folder);
      // Sends the stored part count through the seekbar handler so the bar and the preview text
      // match it; for example, partMode 4 gives progress 3.
      this.onProgressChanged(this.partsSeekBar, this.downloadModel.partMode - 1, true);
      AdsInitializer.initialize(activity, new InitializationListener() {
         @Override
         public void onInitializationComplete(InitializationStatus adInitListener) {
         }
      });
   }

   public final String getStringRes(int resId) {
      return this.activity.getString(resId);
   }

   /**
    * The confirm step calls this after a rename so the field shows the prefixed name.
    */
   public void setNameText(String name) {
      this.nameField.setText(name.trim());
   }

   /**
    * setText also fires UrlTextWatcher; the lookup then runs on a background thread.
    */
   public void setUrlAndCheck(String url) {
      this.urlField.setText(url.trim());
      TaskRunner.execute(new FetchFileInfoTask(this));
   }

   public String getUrlText() {
      return this.urlField.getText().toString().trim();
   }

   /**
    * Must run before the duplicate checks and queuing, or the model keeps the name and URL from
    * the previous call.
    */
   public final void applyFieldsToModel() {
      this.downloadModel.fileName = this.nameField.getText().toString().trim();
      this.downloadModel.url = this.getUrlText();
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.auto_name_suggester && this.getUrlText().length() > 0) {
         // Uses Android's file-name guess from the URL alone, with no content disposition or MIME
         // type.
         this.nameField.setText(URLUtil.guessFileName(this.getUrlText(), "", ""));
      }
      if (v.getId() == R.id.paste_url) {
         ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
         ClipData clipData = clipboard.getPrimaryClip();
         // Only the first clip item is read. A clip with no text becomes "null", which fails the
         // prefix check, so the toast appears and the URL field is left as it was.
         if (clipData != null) {
            String value = String.valueOf(clipData.getItemAt(0).getText());
            if (value.startsWith("http://") || value.startsWith("https://")) {
               setUrlAndCheck(value);
            } else {
               Toast.makeText(activity, activity.getString(R.string.str_url_unsupported_protocol_error), Toast.LENGTH_SHORT).show();
            }
         }
      }
      if (v.getId() == this.destinationField.getId() || v.getId() == R.id.file_destination_image_button) {
         final FolderChooserDialog fileSelectDialog = new FolderChooserDialog(this.activity, this.downloadModel.folder);
         // applyFieldsToModel does not copy the destination field, so this listener and
         // setDestination are what change the model's folder.
         fileSelectDialog.listener = new FolderChooserDialog.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(FolderChooserDialog folderDialog, String path) {
               folderDialog.dismiss();
               DownloadTaskDialog.this.destinationField.setText(path);
               DownloadTaskDialog.this.downloadModel.folder = path;
            }
         };
         try {
            MaterialDialog chooserDialog = fileSelectDialog.dialog;
            if (chooserDialog != null) {
               chooserDialog.show();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Non-premium users cannot change the switch; it is forced back off. For premium users,
      // turning it off sets autoStart and forces one part; turning it on again undoes both.
      if (v.getId() == this.progressSwitch.getId()) {
         if (this.activity.isPremium) {
            if (!this.progressSwitch.isChecked()) {
               this.downloadModel.autoStart = true;
               this.downloadModel.partMode = 1;
            } else {
               this.downloadModel.autoStart = false;
               // The part count is restored from the bar as progress + 1, so progress 5 gives 6
               // parts.
               this.downloadModel.partMode = this.partsSeekBar.getProgress() + 1;
            }
         } else {
            this.progressSwitch.setChecked(false);
         }
      }
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      int partCount = progress + 1;
      if (partCount > 10) {
         try {
            if (this.activity.isPremium) {
               this.downloadModel.partMode = partCount;
               this.partPreviewText.setText(this.activity.getString(R.string.str_number_download_thread) + this.downloadModel.partMode);
               // Needed when this handler is called directly, as by the constructor and
               // FetchFileInfoTask; during a drag the bar already holds this value.
               seekBar.setProgress(progress);
               return;
            }
            seekBar.setProgress(9);
         } catch (Throwable tr) {
            tr.printStackTrace();
            return;
         }
      } else {
         this.downloadModel.partMode = partCount;
         this.partPreviewText.setText(this.activity.getString(R.string.str_number_download_thread) + this.downloadModel.partMode);
         seekBar.setProgress(progress);
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   /**
    * Any exception from show is swallowed, and dismissDialog does the same.
    */
   public void showDialog() {
      try {
         if (this.dialog != null) {
            this.dialog.show();
         }
      } catch (Exception e) {
         e.getMessage();
      }
   }

   public void dismissDialog() {
      try {
         if (this.dialog != null) {
            this.dialog.dismiss();
         }
      } catch (Exception e) {
         e.getMessage();
      }
   }

   public void setDestination(String text) {
      this.downloadModel.folder = text.trim();
   }

   /**
    * Static so background tasks can post a label change; FileSizeLabelTask applies the text on the
    * UI thread.
    */
   public static void setFileSizeLabel(DownloadTaskDialog dialog, String size) {
      TaskRunner.runOnUiThread(new FileSizeLabelTask(dialog, size));
   }
}
