/*
 * Finishes the given DownloadPopupTaskEditorActivity whenever the dialog this listener is attached
 * to is dismissed, so closing the dialog also closes the activity.
 */
package app.downloads.ui;

import android.content.DialogInterface;

import com.zalnevio.downhub.ui.download_manager.DownloadPopupTaskEditorActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener
{
	public final DownloadPopupTaskEditorActivity activity;
	
    public DismissFinishListener(DownloadPopupTaskEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}

}
