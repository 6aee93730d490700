/*
 * Supplies the rows of the intent chooser's list: one row per entry in the chooser's resolveList,
 * showing that app's label and icon from the package manager. The adapter reads resolveList on
 * every call instead of keeping a copy, so the list must stay unchanged while the dialog is open.
 */
package app.downloads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnevio.downhub.R;

public class ChooserAdapter extends BaseAdapter
{
    public final IntentChooser chooser;

    public ChooserAdapter(IntentChooser intentChooser)
    {
        this.chooser = intentChooser;
    }

    @Override
    public int getCount()
    {
        return chooser.resolveList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Rows are addressed only by position; ChooserItemClickListener looks the entry up in
        // resolveList itself, so no item object or stable id is needed.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
            // Only a fresh row is inflated; a recycled row is reused, and both get their label and
            // icon overwritten below, so no data from another app carries over.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(chooser.context);
                convertView = inflater.inflate(R.layout.layout_intent_chooser_list_row, null);
            }

            ((TextView) convertView.findViewById(R.id.app_name)).setText(chooser.resolveList.get(index).loadLabel(chooser.context.getPackageManager()));
            ((ImageView) convertView.findViewById(R.id.app_img)).setImageDrawable(chooser.resolveList.get(index).loadIcon(chooser.context.getPackageManager()));
            return convertView;
    }
}
