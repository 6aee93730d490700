/*
 * Shows the browser's popup allow list in the same RecyclerView layout used for the ad-block allow
 * list, differing only in the source list and the title. Entries come from
 * app.browserData.popupList through an AllowListAdapter; the exit button and back navigation both
 * leave the screen.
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

public class PopupActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.popup_recyler;
    }

    @Override
    public void setupViews() {
        ArrayList<BookmarkEntry> popupEntries = app.browserData.popupList;
        RecyclerView mRecyclerView = findViewById(R.id.popup_recyler);
        // The adapter receives the list held in app.browserData, not a separately built one.
        AllowListAdapter adapter = new AllowListAdapter(this, app.browserData.popupList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ImageButton exitBtn = (ImageButton) findViewById(R.id.bnt_exit);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        if (null != textView) {
            // The title view is optional; the exit button below is not null-checked, so layout
            // popup_recyler must contain bnt_exit.
            textView.setText("PopupWhiteList");
        }
        exitBtn.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    public void handleBackNavigation() {
        finish();
    }
}
