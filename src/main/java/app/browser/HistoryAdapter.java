/*
 * Feeds a ListView of history entries. getView reuses a row through its HistoryHolder tag, fills
 * the name and URL from the Bookmark at that position, and sets listeners on the row's root view.
 * A click opens the entry's URL in a new tab of the hosting WebActivity. A long click opens an
 * option dialog whose remove and remove-all buttons go to history listeners. Both listener fields
 * are used only after casting them to HistoryFragment's handler types, through which the fragment
 * is reached.
 */
package app.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnevio.downhub.R;
import dialogs.CustomDialog;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.ui.BaseFragment;
import app.store.Bookmark;

import java.util.ArrayList;

/**
 * Adapter used for displaying browsing history entries in a ListView
 * inside the WebActivity browser history screen.
 * <p>
 *     Provides click and long-click handling and stores references to
 *     {@link Bookmark} entries for each row.
 * </p>
 */
public class HistoryAdapter extends BaseAdapter{

    /** Handler for single clicks on history items; implemented inside {@link HistoryFragment}. */
    public interface HistoryClickListener{
    }

    /** Handler for long-click actions on history items; implemented inside {@link HistoryFragment}. */
    public interface HistoryLongClickListener{
    }

    /** Holder class that caches row views for a history entry. */
    public static class HistoryHolder {
        public View rootView;
        public TextView nameView;
        public TextView urlView;
    }

    public Context context;

    /**
     * Not set by the constructor. It must be assigned before the list view asks for a count, since
     * getCount dereferences it.
     */
    public ArrayList<Bookmark> entries;

    public HistoryClickListener clickListener;
    public HistoryLongClickListener longClickListener;

    /**
     * Constructs a new {@link HistoryAdapter} instance.
     *
     * @param context The current activity context.
     */
    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Deprecated
    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change when entries are removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated only when the list view has none to recycle. The holder stored in
        // its tag saves repeated findViewById lookups on later binds.
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_web_browser_history_list_row, null);

            HistoryHolder holder = new HistoryHolder();
            holder.nameView = view.findViewById(R.id.bookmark_name);
            holder.urlView = view.findViewById(R.id.bookmark_url);
            holder.rootView = view.findViewById(R.id.root_view);

            view.setTag(holder);
        }

        HistoryHolder holder = (HistoryHolder) view.getTag();

        // If anything below throws, such as a position past the end of entries, the error is
        // printed and a reused row keeps its earlier text and listeners.
        try {
            final Bookmark entry = entries.get(position);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null){
                        BaseFragment fragment = ((HistoryFragment.EntryClickHandler) clickListener).fragment;
                        String url = entry.url;
                        WebActivity activity = (WebActivity) fragment.activity;
                        activity.tabManager.addTab(url, activity.browserController);
                    }
                }
            });

            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true even with no listener still consumes the long press, so the
                    // row's click does not fire as well.
                    if(longClickListener == null){
                        return true;
                    }

                    HistoryFragment fragment = ((HistoryFragment.EntryLongClickHandler) longClickListener).fragment;

                    CustomDialog.Builder builder = new CustomDialog.Builder(fragment.activity);
                    builder.customView(R.layout.dialog_bookmark_option, false);

                    CustomDialog dialog = new CustomDialog(builder);
                    // INVISIBLE hides the edit button but keeps its space in the dialog layout;
                    // history rows offer only remove and remove all here.
                    dialog.findViewById(R.id.edit_bnt).setVisibility(View.INVISIBLE);
                    dialog.findViewById(R.id.remove_bnt).setOnClickListener(
                            new HistoryRemoveListener(fragment, dialog, position, entry));
                    dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(
                            new HistoryClearConfirmListener(fragment, dialog));
                    dialog.show();
                    return true;
                }
            });

            holder.nameView.setText(entry.name);
            holder.urlView.setText(entry.url);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
