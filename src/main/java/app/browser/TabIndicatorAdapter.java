/*
 * Lists the browser's open tabs in a RecyclerView, one row per WebView. The list is the one
 * TabManager passes in and is held by reference, so tab changes made there show up once the
 * adapter is notified. Each bind reads the WebView's title, url and favicon and draws a small
 * thumbnail of its page. It also attaches fresh pin, select and close listeners that capture the
 * row's holder, position and WebView.
 */
package app.browser;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.ArrayList;

public class TabIndicatorAdapter extends RecyclerView.Adapter<TabIndicatorAdapter.TabViewHolder> {

    public final ArrayList<WebView> webViews;
    public final TabManager tabManager;

    public WebActivity activity;

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView thumbView;
        public final ImageButton closeButton;
        public final ImageButton pinButton;
        public final TextView urlView;
        public final ImageView faviconView;
        /**
         * Gives code that holds the row a path back to this adapter.
         */
        public final TabIndicatorAdapter adapter = TabIndicatorAdapter.this;
        public boolean enabled = true;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tab_title_bnt);
            this.thumbView = itemView.findViewById(R.id.thumb);
            this.closeButton = itemView.findViewById(R.id.close_tab_bnt);
            this.pinButton = itemView.findViewById(R.id.pin_the_tab);
            this.urlView = itemView.findViewById(R.id.tab_url);
            this.faviconView = itemView.findViewById(R.id.thumb_favicon);
        }
    }

    public TabIndicatorAdapter(TabManager tabManager, ArrayList<WebView> arrayList) {
        this.tabManager = tabManager;
        this.activity = tabManager.activity;
        this.webViews = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.webViews.size();
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        WebView webView = this.webViews.get(position);

        // Listeners are replaced on every bind, so a recycled row never acts on the WebView it
        // showed before.
        holder.pinButton.setOnClickListener(new PinToggleClickListener(holder));
        holder.itemView.setOnClickListener(new WebViewClickListener(holder, webView));
        // The close listener receives the position as of this bind.
        holder.closeButton.setOnClickListener(new TabCloseClickListener(holder, position, webView));

        // A failure while drawing the thumbnail or reading the favicon is printed and skipped, so
        // the title and url are still set.
        try {
            holder.thumbView.setImageBitmap(createThumbnail(webView));
            holder.faviconView.setImageBitmap(webView.getFavicon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.titleView.setText(webView.getTitle());
        holder.urlView.setText(webView.getUrl());

    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        return new TabViewHolder(inflater.inflate(R.layout.tab_indicator_item, viewGroup, false));
    }

    /**
     * Draws the WebView at one fifth scale into an 80 by 60 dp bitmap. At density 2.0 that is
     * (int)(160 + 0.5) = 160 by 120 pixels, which holds the top-left 800 by 600 pixels of the
     * page. RGB_565 uses two bytes per pixel and has no alpha.
     */
    public Bitmap createThumbnail(WebView webView) {
        Resources resources = activity.getResources();
        int width = (int) ((resources.getDisplayMetrics().density * 80.0f) + 0.5f);
        int height = (int) ((resources.getDisplayMetrics().density * 60.0f) + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(0.2f, 0.2f);
        canvas.concat(matrix);
        webView.draw(canvas);
        return bitmap;
    }

}
