/*
 * Shows one inflated row per running download inside a container and keeps each row's text, icons
 * and progress bars in step with its DownloadModel. Rows are held in itemViews in the same order
 * as downloadList.runningModels, and refreshLayout gives each row an id equal to its index. Taps
 * use that id to look the model up again, and updateItem uses the model's index to find its row.
 * Tapping a row opens the activity's shared options dialog, while the row's start/stop button
 * stops, resumes or, for verified models, asks before sending a delete request to DownloadService.
 */
package app.download;

import android.app.NotificationManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import app.downloads.ui.DownloadOptionsDialog;
import app.util.FileSizeFormatter;
import app.text.StringConcat;
import actions.DownloadActions;
import dialogs.CustomDialog;
import tasks.TaskRunner;

import android.app.Activity;
import android.content.Intent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class DownloadListAdapter
{
	public final App app;

	/**
	 * Prints at most two decimals and drops trailing zeros, so 42.50 becomes "42.5".
	 */
	public final DecimalFormat percentFormat = new DecimalFormat("##.##");

	public final DownloadManager downloadList;

	public final NotificationManager notificationManager;

	public DownloadActivity activity;

	public LinearLayout container;

	/**
	 * Index i holds the row for runningModels index i; showItemDetails and updateItem both depend
	 * on the two lists staying in the same order.
	 */
	public ArrayList<View> itemViews;

	/**
	 * Builds a row for every model already running, so the list matches the manager as soon as the
	 * adapter exists.
	 */
	public DownloadListAdapter(DownloadManager downloadList)
	{
		this.downloadList = downloadList;
		app = downloadList.app;
		notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		itemViews = new ArrayList<>();

		LayoutInflater inflater = LayoutInflater.from(app);

		for(DownloadModel model : downloadList.runningModels)
		{
			View view = createItemView(inflater);

			if(itemViews != null)
			{
				bindItem(view, model);
				itemViews.add(view);
				// refreshLayout returns at once while container is still null, so rows built here
				// appear only after a later refresh.
				refreshLayout();
			}
		}
	}

	/**
	 * Both a short tap and a long press on the row open the same details dialog; the start/stop
	 * button gets its own listener in bindItem.
	 */
	public final View createItemView(LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.new_download_item, null);
		v.findViewById(R.id.file_name);
		v.findViewById(R.id.downloaded_byte_info);
		v.findViewById(R.id.percentage_info);
		v.findViewById(R.id.speed_info);
		v.setClickable(true);

		v.setOnClickListener(new View.OnClickListener()
						  {
							  @Override
							  public void onClick(View view)
							  {
								  showItemDetails(DownloadListAdapter.this, v);
							  }
						  });

		v.setOnLongClickListener(new View.OnLongClickListener()
							  {
								  @Override
								  public boolean onLongClick(View view)
								  {
									  showItemDetails(DownloadListAdapter.this, v);
									  return true;
								  }
							  });


		return v;
	}

	/**
	 * Ignores a null view and does nothing until an activity and its options dialog are set.
	 */
	public static void showItemDetails(DownloadListAdapter adapter, final View v)
	{
		// the view id is the item's position in the list (set in refreshLayout)
		int viewId = v == null ? -1 : v.getId();

		if(adapter.activity != null && viewId != -1)
		{
			DownloadModel model = adapter.downloadList.runningModels.get(viewId);

			if(model != null && adapter.activity.optionsDialog != null)
			{
				model.markRunning();
				DownloadOptionsDialog optionsDialog = adapter.activity.optionsDialog;
				optionsDialog.downloadModel = model;

				if(optionsDialog.dialog != null)
				{
					// The dialog is shared, so the option is hidden again for other files.
					optionsDialog.playQueueButton.setVisibility(model.fileName.endsWith(".mp4") ? View.VISIBLE : View.GONE);
					optionsDialog.dialog.show();
				}
			}
		}
	}

	public void addItem(DownloadModel model)
	{
		View view = createItemView(LayoutInflater.from(app));

		if(itemViews != null)
		{
			bindItem(view, model);
			itemViews.add(view);
			refreshLayout();
		}
	}

	/**
	 * Writes the model's current state into the row each time it is called, from both addItem and
	 * updateItem.
	 */
	public final void bindItem(View v, DownloadModel model)
	{
		ViewHolder holder = (ViewHolder) v.getTag();

		if(null == holder)
		{
			holder = new ViewHolder();
			holder.startStopButton = (ImageButton) v.findViewById(R.id.download_start_stop_button);
			holder.fileNameText = (TextView) v.findViewById(R.id.file_name);
			holder.bytesText = (TextView) v.findViewById(R.id.downloaded_byte_info);
			holder.percentText = (TextView) v.findViewById(R.id.percentage_info);
			holder.speedText = (TextView) v.findViewById(R.id.speed_info);
			holder.boostText = (TextView) v.findViewById(R.id.boost_text);

			// The row layout provides 18 bars, so the per-part loop below only has room for part
			// indexes 0 to 17.
			holder.progressBars = new ProgressBar[18];
			holder.progressBars[0] = v.findViewById(R.id.progressBar0);
			holder.progressBars[1] = v.findViewById(R.id.progressBar1);
			holder.progressBars[2] = v.findViewById(R.id.progressBar2);
			holder.progressBars[3] = v.findViewById(R.id.progressBar3);
			holder.progressBars[4] = v.findViewById(R.id.progressBar4);
			holder.progressBars[5] = v.findViewById(R.id.progressBar5);
			holder.progressBars[6] = v.findViewById(R.id.progressBar6);
			holder.progressBars[7] = v.findViewById(R.id.progressBar7);
			holder.progressBars[8] = v.findViewById(R.id.progressBar8);
			holder.progressBars[9] = v.findViewById(R.id.progressBar9);
			holder.progressBars[10] = v.findViewById(R.id.progressBar10);
			holder.progressBars[11] = v.findViewById(R.id.progressBar11);
			holder.progressBars[12] = v.findViewById(R.id.progressBar12);
			holder.progressBars[13] = v.findViewById(R.id.progressBar13);
			holder.progressBars[14] = v.findViewById(R.id.progressBar14);
			holder.progressBars[15] = v.findViewById(R.id.progressBar15);
			holder.progressBars[16] = v.findViewById(R.id.progressBar16);
			holder.progressBars[17] = v.findViewById(R.id.progressBar17);
		}

		// When multi-part is on, no total is known and the text reads, for example, "1.2 MB/
		// [Unknown]".
		String downloadedBytesFormatted = FileSizeFormatter.format(model.startOffset);
		StringBuilder bytesStringBuilder;
		String totalText;
		if(model.multiPartEnabled)
		{
			bytesStringBuilder = StringConcat.of(downloadedBytesFormatted);
			totalText = "/ [Unknown]";
		}
		else
		{
			bytesStringBuilder = StringConcat.of(downloadedBytesFormatted).append("/");
			totalText = FileSizeFormatter.format(model.fileSize);
		}
		String bytesInfo = bytesStringBuilder.append(totalText).toString();

		String percentText = model.multiPartEnabled ? " [Unknwon ] " :
		 (percentFormat.format(model.progress) + "\u0025\u0020\u0020");
		String tag;
		// A tag of two or more characters replaces the percentage text, so a one-character tag
		// still shows the percentage.
		if(model.tag != null && model.tag.length() > 1)
			tag = model.tag;
		else
			tag = percentText;

		holder.fileNameText.setText(model.fileName);
		holder.bytesText.setText(bytesInfo);
		holder.percentText.setText(tag);

		// The label shows only for a failed model that has not started; every other case shows the
		// not-running string.
		if(model.failed && !model.started)
			holder.speedText.setText(model.label);
		else
			holder.speedText.setText(R.string.str_not_running);

		if(model.partMode > 1)
			holder.boostText.setVisibility(View.VISIBLE);

		// A failed model gets the pause icon, because the click listener below treats failed as
		// running and stops it.
		int icon;
		if(model.failed)
			icon = R.drawable.pause_white;
		else
		{
			icon = R.drawable.play_white;
			if(notificationManager != null)
				notificationManager.cancel(model.partCount);
		}

		holder.startStopButton.setImageResource(icon);
		holder.startStopButton.setOnClickListener(new ItemClickListener(this, model));
		// Progress bars change only when fileSize is above 1, which also keeps the division below
		// from running with a zero size.
		if(model.fileSize > 1)
		{
			if(model.autoStart)
			{
				if(holder.progressBars[0].getVisibility() != View.VISIBLE)
					holder.progressBars[0].setVisibility(View.VISIBLE);

				// Uses a long multiply before dividing so large files do not overflow, e.g. 250 of
				// 1000 bytes gives 25.
				holder.progressBars[0].setProgress(
				 (int) (100L * model.startOffset / model.fileSize));
			}
			else
			{
				if(model.verified)
				{
					holder.progressBars[0].setProgress((int) model.progress);
					// Verified models take their percentage from progress and show a close icon,
					// which leads to the delete confirmation.
					holder.bytesText.setText("Hls");
					holder.startStopButton.setImageResource(R.drawable.icon_close);
				}
				else
				{
					if(model.partSizes != null)
					{
						// one progress bar per download part
						for(int part = 0; part < model.partSizes.length; part++)
						{
							// Each bar shows that part's share of totalSize, e.g. a part of 300
							// out of 1200 gives 25.
							int progress = (int) (100L * model.partSizes[part] / model.totalSize);

							if(holder.progressBars[part].getVisibility() != View.VISIBLE)
								holder.progressBars[part].setVisibility(View.VISIBLE);

							holder.progressBars[part].setProgress(progress);
						}
					}
				}
			}
		}

	}

	/**
	 * Any change to the views happens on the UI thread, so this can be called from other threads.
	 */
	public void refreshLayout()
	{
		if(container == null)
			return;

		TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
			@Override
			public void run()
			{
				container.removeAllViews();
				if(itemViews.size() > 0)
					for(int i = 0; i < itemViews.size(); i++)
					{
						View child = itemViews.get(i);
						// The id is the row's index, which showItemDetails later reads back as a
						// runningModels position.
						child.setId(i);
						ViewGroup parent = (ViewGroup)child.getParent();
						// A view can have only one parent, so it must be detached before being
						// added to the container again.
						if(parent != null)
							parent.removeView(child);
						container.addView(child);
					}
			}
		});


	}

	/**
	 * Returns early when there is no container, no rows or no model.
	 */
	public void updateItem(DownloadModel model)
	{
		if(container == null || itemViews.size() <= 0 || model == null)
			return;

		// Returns -1 for a model that is not running, and then no row is updated.
		int position = downloadList.runningModels.indexOf(model);

		if(position > -1)
		{
			View view = itemViews.get(position);
			if(view != null)
				bindItem(view, model);
		}
	}

	/**
	 * Caches the row's child views so that bindItem can update them.
	 */
	public static class ViewHolder
	{
		public TextView fileNameText;
		public TextView bytesText;
		public TextView percentText;
		public TextView speedText;
		public TextView boostText;
		public ImageButton startStopButton;
		public ProgressBar[] progressBars;

	}

	/**
	 * Verified models need a confirmation before deletion. Otherwise a tap stops a running model (failed
	 * is set while it runs) or starts any other one.
	 */
	public class ItemClickListener implements View.OnClickListener
	{
		public final DownloadModel model;
		public final DownloadListAdapter adapter;

		public ItemClickListener(DownloadListAdapter adapter, DownloadModel model)
		{
			this.adapter = adapter;
			this.model = model;
		}

		@Override
		public void onClick(View view)
		{
			// Verified models show a confirmation dialog with delete and cancel buttons instead of
			// changing state right away.
			if(model.verified)
			{
				CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(adapter.activity);
				dialogBuilder.setContent(adapter.activity.getString(R.string.delete_file_original_storage));
				dialogBuilder.positiveText = adapter.activity.getString(R.string.str_delete);
				dialogBuilder.negativeText = adapter.activity.getString(R.string.str_cancel);
				dialogBuilder.callback = new ConfirmDeleteCallback(this);

				new CustomDialog(dialogBuilder).show();
			}
			else
			{
				if(model.failed)
					DownloadActions.stopTask(adapter.activity, model);
				else
					DownloadActions.resumeTask(adapter.activity, model);
			}
		}

		public class ConfirmDeleteCallback extends CustomDialog.ButtonCallback
		{
			public final ItemClickListener itemClick;

			public ConfirmDeleteCallback(ItemClickListener itemClick)
			{
				this.itemClick = itemClick;
			}

			@Override
			public void onNegative(CustomDialog dialog)
			{
				// Cancelling only closes the dialog and leaves the model and its row unchanged.
				dialog.dismiss();
			}

			@Override
			public void onPositive(CustomDialog dialog)
			{
				Activity activity = itemClick.adapter.activity;
				DownloadModel model = itemClick.model;
				// Deletion is handed to DownloadService with request code 4 and the model in the
				// intent extras.
				Intent intent = new Intent(activity, DownloadService.class);
				intent.putExtra("DOWNLOAD_REQUEST_CODE", 4);
				intent.putExtra("DOWNLOAD_MODEL", model);
				activity.startService(intent);
			}
		}
	}
}
