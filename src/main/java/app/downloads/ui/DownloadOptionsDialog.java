/*
 * Shows the action menu for one download and routes each button to an operation on the model held
 * in downloadModel. Pause and resume act at once through DownloadActions. Restart, remove and
 * delete first close this dialog, then open a confirmation whose callback (RestartDownloadAction,
 * RemoveDownloadAction or DeleteFileAction) gets this object and the model. More opens a second
 * menu and play queue starts the video player on the file; every branch reads downloadModel at
 * click time, so the caller must set it before the dialog is shown.
 */
package app.downloads.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

import actions.DownloadActions;
import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.download.DownloadModel;
import app.videoplayer.TextHolder;

public class DownloadOptionsDialog implements View.OnClickListener
{
	/**
	 * The activity that hosts the dialogs and starts services and activities; the confirmation
	 * callbacks reach it through this field.
	 */
	public BaseActivity context;
	public CustomDialog dialog;
	public DownloadModel downloadModel;
	public TextView pauseButton, resumeButton, restartButton, removeButton, deleteButton, moreButton, playQueueButton;

	
	public DownloadOptionsDialog(BaseActivity activity)
	{
		this.context = activity;

		CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
		builder.setCustomView(R.layout.dialog_download_options, false);
		dialog = new CustomDialog(builder);
		
		// The layout must hold all seven ids; a missing one gives null here and a
		// NullPointerException when its listener is set below.
		pauseButton = (TextView) dialog.findViewById(R.id.pause_bnt);
		resumeButton = (TextView) dialog.findViewById(R.id.resume_bnt);
		restartButton = (TextView) dialog.findViewById(R.id.restart_bnt);
		removeButton = (TextView) dialog.findViewById(R.id.remove_bnt);
		deleteButton = (TextView) dialog.findViewById(R.id.delete_bnt);
		moreButton = (TextView) dialog.findViewById(R.id.more_bnt);
		playQueueButton = (TextView) dialog.findViewById(R.id.play_video_queue);
		
		// One listener serves all seven buttons, and onClick tells them apart by view id.
		pauseButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		playQueueButton.setOnClickListener(this);
	}

	public void dismissDialog()
	{
		if(dialog != null) dialog.dismiss();
	}

	@Override
	public void onClick(View view)
	{
		// Each branch compares the clicked id with one button's id; with distinct ids in the
		// layout, only one branch matches.
		int id = view.getId();

		if(id == pauseButton.getId())
		{
			// The model is copied into a local before the dialog closes and is passed on, so the
			// action uses the model chosen when the menu opened.
			DownloadModel downloadModel = this.downloadModel;
			dismissDialog();
			DownloadActions.stopTask(context, downloadModel);
		}
		
		if(id == resumeButton.getId())
		{
			DownloadModel downloadModel = this.downloadModel;
			dismissDialog();
			DownloadActions.resumeTask(context, downloadModel);
		}
		
		if(id == restartButton.getId())
		{
			DownloadModel downloadModel = this.downloadModel;
            dismissDialog();
            BaseActivity activity = this.context;
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setContent(activity.getString(R.string.restart_download));
            builder.positiveText = activity.getString(R.string.restart);
            builder.negativeText = activity.getString(R.string.str_cancel);
            builder.callback = new RestartDownloadAction(this, downloadModel);
            // This local dialog shadows the field, so the field still points at the options dialog
            // and dismissDialog still closes that one.
            CustomDialog dialog = new CustomDialog(builder);
            dialog.show();
		}
		
		if(id == removeButton.getId())
		{
			final DownloadModel downloadModel = this.downloadModel;
            dismissDialog();
            BaseActivity activity = this.context;
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setContent(activity.getString(R.string.delete_download_from_list));
            builder.positiveText = activity.getString(R.string.str_delete);
            builder.negativeText = activity.getString(R.string.str_cancel);
            builder.callback = new RemoveDownloadAction(this, downloadModel);
            CustomDialog dialog = new CustomDialog(builder);
            dialog.show();
		}
		
		if(id == deleteButton.getId())
		{
			// As with restart and remove, the delete only happens through DeleteFileAction after
			// the user confirms.
			final DownloadModel downloadModel = this.downloadModel;
            dismissDialog();
            BaseActivity activity = this.context;
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setContent(activity.getString(R.string.delete_file_original_storage));
            builder.positiveText = activity.getString(R.string.str_delete);
            builder.negativeText = activity.getString(R.string.str_cancel);
            builder.callback = new DeleteFileAction(this, downloadModel);
            CustomDialog dialog = new CustomDialog(builder);
            dialog.show();
		}
		
		if(id == moreButton.getId())
		{
			// Closes this dialog and hands the same model to a new DownloadMoreOptionsDialog, shown only
			// if it built a dialog.
			dialog.dismiss();
			DownloadMoreOptionsDialog moreDialog = new DownloadMoreOptionsDialog(context);
			moreDialog.item = downloadModel;
			if(moreDialog.dialog != null) moreDialog.dialog.show();
		}

		// Unlike the other branches, this one leaves the options dialog open while the player
		// starts.
		if(id == playQueueButton.getId())
		{
			TextHolder textHolder = new TextHolder();
			// The player gets the full path as folder, "/" and fileName; a folder /storage/Movies
			// and name a.mp4 give /storage/Movies/a.mp4.
			textHolder.text = downloadModel.folder+ "/" + downloadModel.fileName;
			Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
			videoIntent.putExtra("VIDEO_INFO_INTENT_KEY", textHolder);
			videoIntent.putExtra("VIDEO_DURATION", 0);
			context.startActivity(videoIntent);
		}
	}
}
