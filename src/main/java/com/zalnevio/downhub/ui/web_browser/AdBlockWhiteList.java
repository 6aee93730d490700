/*
 * Shows the browser's ad-block allow list as a vertical RecyclerView, with a title and an exit
 * button. Entries come straight from app.browserData.adblockWhiteList and are handed to an
 * AllowListAdapter; back navigation simply finishes the screen.
 */
package com.zalnevio.downhub.ui.web_browser;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.AllowListAdapter;

import com.zalnevio.downhub.R;

import java.util.ArrayList;

import app.ui.BackButtonListener;

import app.store.BookmarkEntry;

import app.ui.BaseActivity;

public class AdBlockWhiteList extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.popup_recyler;
    }

    @Override
    public void setupViews() {
        ArrayList<BookmarkEntry> popupEntries = app.browserData.adblockWhiteList;
        RecyclerView mRecyclerView = findViewById(R.id.popup_recyler);
        AllowListAdapter adapter = new AllowListAdapter(this, app.browserData.adblockWhiteList);
        mRecyclerView.setAdapter(adapter);
        // RecyclerView draws no rows until a layout manager is set.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ImageButton exitBtn = (ImageButton) findViewById(R.id.bnt_exit);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        // The title is optional in the layout, but bnt_exit is used without a check, so the layout
        // must provide it.
        if (null != textView) {
            textView.setText("AdblockWhiteList");
        }
        exitBtn.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    public void handleBackNavigation() {
        finish();
    }
}
