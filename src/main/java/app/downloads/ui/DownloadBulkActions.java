/*
 * Applies one action to every download in the manager's runningModels list and reports how many
 * were affected in a toast. deleteAll asks first through a ConfirmDialog and deletes each model
 * once confirmed. stopAll and resumeAll act at once and split the list with isDownloading, so only
 * active tasks are stopped and only idle ones are resumed.
 */
package app.downloads.ui;

import android.app.Dialog;
import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import actions.DownloadActions;
import app.download.DownloadManager;
import app.download.DownloadModel;
import app.dialog.ConfirmDialog;

public class DownloadBulkActions implements View.OnClickListener
{
	public final DownloadActivity activity;
	
	public DownloadBulkActions(DownloadActivity downloadActivity)
	{
		this.activity = downloadActivity;
	}

	public void deleteAll()
	{
		new ConfirmDialog(activity)
		{
			@Override
			public void onPositive(Dialog dialog)
			{
				// Every model visited is counted, since each one is passed to deleteModel.
				int i = 0;
				for(DownloadModel downloadModel : activity.app.downloadSystem.runningModels)
				{
					DownloadActions.deleteModel(activity, downloadModel);
					i++;
				}
				// The count is put directly in front of the localized text, with no space added
				// here; three deletions give "3" followed by the string.
				activity.showToast(i + activity.getString(R.string.downloads_are_deleted));
			}

			@Override
			public void onNegative(Dialog dialog)
			{

			}
		}.show(activity.getString(R.string.str_delete_all_downloads), activity.getString(R.string.str_cancel), activity.getString(R.string.delete_all_downloads));
	}
	
	public void stopAll()
	{
		DownloadManager downloadManager = activity.app.downloadSystem;
		int i = 0;
		for(DownloadModel downloadModel : downloadManager.runningModels)
		{
			// Only tasks reported as downloading are stopped and counted; with 5 running models of
			// which 2 are active, the toast shows 2.
			if(downloadManager.isDownloading(downloadModel))
			{
				DownloadActions.stopTask(activity, downloadModel);
				i++;
			}
		}
		activity.showToast(i + activity.getString(R.string.downloads_are_stopped));
	}
	
	public void resumeAll()
	{
		DownloadManager downloadManager = activity.app.downloadSystem;
		int i = 0;
		for(DownloadModel downloadModel : downloadManager.runningModels)
		{
			// This is the reverse of the stopAll test: only models that are not downloading are
			// resumed and counted.
			if(!downloadManager.isDownloading(downloadModel))
			{
				DownloadActions.resumeTask(activity, downloadModel);
				i++;
			}
		}
		
		activity.showToast(i + activity.getString(R.string.downloads_are_resumed));
	}

	@Override
	public void onClick(View view)
	{
		throw null;
	}
}
