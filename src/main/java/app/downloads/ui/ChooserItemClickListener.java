/*
 * Handles a tap on a chooser row. It pins the chooser's shared intent to the tapped app's package,
 * grants read access to the intent's URI, closes the dialog, passes the intent and package to the
 * subclass hook launchWith, and then starts the activity itself.
 */
package app.downloads.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class ChooserItemClickListener implements AdapterView.OnItemClickListener
{
    public final IntentChooser chooser;

    public ChooserItemClickListener(IntentChooser intentChooser)
    {
        this.chooser = intentChooser;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the same resolveList the adapter drew its rows from.
        String packageName = chooser.resolveList.get(position).activityInfo.packageName;
        chooser.intent.setPackage(packageName);
        chooser.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        chooser.dialog.dismiss();
        chooser.launchWith(chooser.intent, packageName);
        chooser.context.startActivity(chooser.intent);
    }
}
