/*
 * Lets a subclass offer an intent through its own app picker. share asks the package manager for
 * every activity that can handle the intent, stores them in resolveList, and builds a dialog whose
 * list shows them through ChooserAdapter and ChooserItemClickListener. showIfAppsFound must be
 * called after share, because it reads the resolveList and dialog that share sets. When the user
 * picks an app, the subclass's launchWith runs just before the activity is started.
 */
package app.downloads.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;

import java.util.List;

/**
 * Used to handle application chooser intent in an encapsulated way.
 */
public abstract class IntentChooser
{
    public CustomDialog dialog;
    public Intent intent;
    public BaseActivity context;
    public List<ResolveInfo> resolveList;

    public IntentChooser(BaseActivity activity)
    {
        this.context = activity;
    }

    public void share(Intent intent)
    {
        this.intent = intent;
        // Flags 0 applies no MATCH_DEFAULT_ONLY filter, so activities without the default category
        // are listed too.
        resolveList = context.getPackageManager().queryIntentActivities(intent, 0);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.title = context.getString(R.string.str_share);
        builder.setCustomView(R.layout.dialog_intent_chooser, false);
        dialog = new CustomDialog(builder);

        // Without a content view the list is never wired, and the dialog shows no apps to pick.
        if (dialog.holder.contentView != null)
        {
            ListView listView = (ListView) dialog.findViewById(R.id.app_name_list);
            listView.setAdapter(new ChooserAdapter(this));
            listView.setOnItemClickListener(new ChooserItemClickListener(this));
        }
    }

    public void showIfAppsFound()
    {
        // An empty result shows a toast instead of an empty dialog.
        if(resolveList.size() > 0)
        {
            dialog.show();
        }
        else
        {
            context.showToast(context.getString(R.string.no_apps_to_open_file));
        }
    }

    public abstract void launchWith(Intent intent, String packageName);
}
