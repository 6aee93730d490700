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

import app.store.Bookmark;

import java.util.ArrayList;

/**
 * Adapter used for displaying bookmarks in a list inside the WebActivity.
 * <p>
 *     This adapter binds {@link Bookmark} data to list view rows,
 *     supports clicking and long-clicking items, and manages visibility
 *     of the "empty bookmark" placeholder view.
 * </p>
 */
public class BookmarkAdapter extends BaseAdapter {

    /** Handler for single click on a bookmark item; implemented by {@link BookmarkFragment}. */
    public interface BookmarkClickListener{
    }

    /** Handler for long click on a bookmark item; implemented by {@link BookmarkFragment}. */
    public interface OnBookmarkLongClickListener{
    }

    /** Holder object for bookmark list items. */
    public static class BookmarkHolder{
        /**
         * Both views are looked up once when a row is inflated and reused when the row is
         * recycled.
         */
        public TextView titleView;
        public TextView urlView;

        public BookmarkHolder(int position) {
        }
    }

    public Context context;

    /**
     * Must be assigned before the list asks for its count or rows; every method dereferences it
     * without a null check.
     */
    public ArrayList<Bookmark> bookmarks;

    public BookmarkClickListener clickListener;
    public OnBookmarkLongClickListener longClickListener;

    /**
     * Creates a new adapter for the given context.
     *
     * @param context the activity or fragment context
     */
    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the number of bookmark rows in the list.
     * Also updates visibility of the empty-view placeholder.
     *
     * @return number of bookmarks
     */
    @Override
    public int getCount() {
        // Besides counting, this toggles the empty-list text and button on the activity. The
        // context must therefore be a WebActivity; a failed cast is caught and the plain count is
        // still returned.
        try {
            WebActivity activity = (WebActivity)context;

            View txt = activity.findViewById(R.id.txt_empty_bookmark_box);
            View btn = activity.findViewById(R.id.bnt_open_browser);

            if(bookmarks.size() < 1) {

                // When either placeholder view is not in the current layout, the count is returned
                // without touching visibility.
                if(txt == null || btn == null){
                    return bookmarks.size();
                }

                txt.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);

            }else {

                if(txt == null || btn == null){
                    return bookmarks.size();
                }

                // INVISIBLE rather than GONE, so the placeholders keep their space in the layout
                // while hidden.
                txt.setVisibility(View.INVISIBLE);
                btn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookmarks.size();
    }

    /**
     * Returns the bookmark at the specified position.
     *
     * @param i position in the list
     * @return the corresponding {@link Bookmark}
     */
    @Override
    public Object getItem(int i) {
        return bookmarks.get(i);
    }

    /**
     * Deprecated ID getter; returns position instead.
     *
     * @param i item position
     * @return same position
     */
    @Deprecated
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Creates or updates the view for each bookmark row.
     * Sets text, colors, and click/long-click behaviors.
     *
     * @param position index of the item
     * @param view reused view
     * @param viewGroup parent view group
     * @return the populated view
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates and builds the holder only for a new row. A recycled view already carries its
        // holder in its tag.
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_web_browser_bookmark_row_layout, null);

            BookmarkHolder holder = new BookmarkHolder(position);
            holder.titleView = view.findViewById(R.id.txt_title);
            holder.urlView = view.findViewById(R.id.url);

            view.setClickable(true);
            view.setTag(holder);
        }

        BookmarkHolder holder = (BookmarkHolder) view.getTag();

        // Folds the position into 0..8 to pick one of nine row colours by subtracting 8 while it
        // is above 8. For example, 9 becomes 1, 16 becomes 8 and 17 becomes 1. Positions 0 to 8
        // map to themselves.
        int index = position;
        if(index > 8){
            do{
                index = index + -8;
            }while(index > 8);
        }

        if(index == 0){
            ViewUtils.setBackgroundColorRes(context, R.color.color_0, view);
        }else if(index == 1){
            ViewUtils.setBackgroundColorRes(context, R.color.color_1, view);
        }else if(index == 2){
            ViewUtils.setBackgroundColorRes(context, R.color.color_2, view);
        }else if(index == 3){
            ViewUtils.setBackgroundColorRes(context, R.color.color_3, view);
        }else if(index == 4){
            ViewUtils.setBackgroundColorRes(context, R.color.color_4, view);
        }else if(index == 5){
            ViewUtils.setBackgroundColorRes(context, R.color.color_5, view);
        }else if(index == 6){
            ViewUtils.setBackgroundColorRes(context, R.color.color_6, view);
        }else if(index == 7){
            ViewUtils.setBackgroundColorRes(context, R.color.color_7, view);
        }else if(index == 8){
            ViewUtils.setBackgroundColorRes(context, R.color.color_8, view);
        }else{
            ViewUtils.setBackgroundColorRes(context, R.color.color_0, view);
        }

        try {
            // Listeners are re-created on every bind, so a recycled row always acts on the
            // bookmark at its current position.
            Bookmark bookmark = bookmarks.get(position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click listener field is cast to BookmarkFragment, so only that
                    // implementation is supported.
                    if(clickListener != null){
                        ((BookmarkFragment) clickListener).openUrl(bookmark.url);
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press even when no handler is set, so no
                    // ordinary click follows it.
                    if(longClickListener == null){
                        return true;
                    }
                    BookmarkFragment fragment = (BookmarkFragment) longClickListener;

                    CustomDialog.Builder builder = new CustomDialog.Builder(fragment.activity);
                    builder.customView(R.layout.dialog_bookmark_option, false);

                    CustomDialog dialog = new CustomDialog(builder);
                    dialog.findViewById(R.id.edit_bnt).setOnClickListener(
                            new EditBookmarkClickListener(fragment, dialog, bookmark));
                    dialog.findViewById(R.id.remove_bnt).setOnClickListener(
                            new BookmarkRemoveClickListener(fragment, dialog, position, bookmark));
                    dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(
                            new BookmarkClearAllClickListener(fragment, dialog));
                    dialog.show();
                    return true;
                }
            });

            // Any failure while binding, such as a position outside the list, is caught and the
            // row is returned without its text being set.
            holder.titleView.setText(bookmark.name);
            holder.urlView.setText(bookmark.url);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
