/*
 * Builds the download manager screen. setupViews starts the ads SDK and posts the banner load to
 * the container, then creates the adapter for finished downloads with its click and long-click
 * handlers. It links a two-page pager (queue, then finished) to the tab strip when the layout has
 * one, and wires the bottom-bar buttons to the bulk-action presenter. Removing all tasks goes
 * through a confirmation dialog first. The lifecycle callbacks pass pause, resume and destroy on
 * to the banner once it exists, and onResume also refreshes the adapter.
 */
package com.zalnevio.downhub.ui.download_manager;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import ads.AdsInitializer;
import ads.AdBanner;
import ads.AdRequest;
import ads.BannerSize;

import adsinit.InitializationListener;
import adsinit.InitializationStatus;

import app.ui.BaseActivity;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.setting.DownloadSettingsActivity;

import dialogs.CustomDialog;

import app.download.DownloadTaskDialog;

import app.downloads.ui.DownloadBulkActions;
import app.downloads.ui.DownloadOptionsDialog;
import app.downloads.ui.PageChangeListener;
import app.downloads.ui.RemoveAllAction;

import fragments.FinishedFragment;
import fragments.QueueFragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DownloadActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;

    //A simple class which presents the Download Items
    public DownloadAdapter downloadAdapter;

    /**
     * Built once in setupViews with this activity as its owner.
     */
    public DownloadOptionsDialog optionsDialog;



    //ViewPager
    public ViewPager viewPager;

    /**
     * Every bottom-bar action goes through this presenter, and the remove-all confirmation dialog
     * is hosted by its activity.
     */
    public DownloadBulkActions presenter;

    public SmartTabLayout tabLayout;

    /**
     * Holds the banner; loadBanner clears it before adding a new one.
     */
    public FrameLayout adContainer;
    /**
     * Stays null until the posted loadBanner runs, which is why each lifecycle callback checks it
     * before use.
     */
    public AdBanner adView;


    @Override
    public void handleBackNavigation() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void setupViews() {



        // Initialize the ads SDK.
        AdsInitializer.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {



            }
        });




        // AD View
        adContainer = findViewById(R.id.adView123);
        // Posting defers loadBanner until the container has been attached and laid out, so its
        // width is usually known; loadBanner still falls back to the screen width when it reads
        // zero.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });





        // Reads the completed-download list from the application's download system; onResume
        // relies on this field being set here before it is dereferenced.
        downloadAdapter = new DownloadAdapter(this);
        // The adapter reads both listeners at click time, so assigning them after construction is
        // enough.
        downloadAdapter.fileClickListener = new FileClickHandler(this);
        downloadAdapter.longClickListener = new LongClickHandler(this);


        presenter = new DownloadBulkActions(this);


        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.view_pager_tab_selector);


        // Without a tab strip in the layout, the pager gets no adapter and no page-change
        // listener.
        if(tabLayout != null) {
            tabLayout.setDistributeEvenly(true);
            FragmentPagerItems pages = new FragmentPagerItems(this);
            // Insertion order fixes the tabs: queue is page 0 and finished is page 1.
            pages.add(FragmentPagerItem.of(pages.getContext().getString(R.string.str_queue), 1.0F, QueueFragment.class, new Bundle()));
            pages.add(FragmentPagerItem.of(pages.getContext().getString(R.string.str_finished), 1.0F, FinishedFragment.class, new Bundle()));
            viewPager.setAdapter(new FragmentPagerItemAdapter(
                    getSupportFragmentManager(),
                    pages
            ));
            // The pager's adapter is set first because the tab strip builds its tabs from that
            // adapter's page titles.
            tabLayout.setViewPager(viewPager);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }


        optionsDialog = new DownloadOptionsDialog(this);



        // Each of these views must exist in the layout, since setOnClickListener is called on them
        // unconditionally below.
        LinearLayout resumeAllDownloadsBottomButton = findViewById(R.id.continue_all_downloads_bottom);
        LinearLayout pauseAllDownloadsBottomButton = findViewById(R.id.stop_all_downloads_bottom);
        LinearLayout cancelAllDownloadsBottomButton = findViewById(R.id.clear_all_downloads_bottom);
        LinearLayout deleteAllVideosBottomButton = findViewById(R.id.delete_all_videos_bottom);


        ImageButton settingsMenuButton = findViewById(R.id.bnt_download_settings_top);


        resumeAllDownloadsBottomButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {
                        presenter.resumeAll();

                    }
                }
        );

        pauseAllDownloadsBottomButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {
                        presenter.stopAll();
                    }
                }
        );

        cancelAllDownloadsBottomButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {
                        // Ask for confirmation before removing all tasks
                        DownloadActivity dialogActivity = presenter.activity;
                        CustomDialog.Builder builder = new CustomDialog.Builder(dialogActivity);
                        builder.setContent(R.string.str_are_you_sure_remove_all_tasks);
                        builder.setPositiveText(R.string.str_remove_all);
                        CustomDialog.Builder confirmBuilder = builder.setNegativeText(R.string.str_cancel);
                        // Tasks are removed only from the positive button; the negative button
                        // just closes the dialog.
                        confirmBuilder.positiveCallback = new RemoveAllAction(presenter);
                        new CustomDialog(confirmBuilder).show();
                    }
                }
        );

        deleteAllVideosBottomButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {
                        presenter.deleteAll();
                    }
                }
        );

        settingsMenuButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the download settings screen through the base activity helper.
                        openActivity(DownloadSettingsActivity.class);
                    }
                }
        );



    }


    /**
     * Sizes the banner to the container width in dp. For example, a container 1080 px wide at
     * density 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates to 392 dp before the
     * banner size is derived from it.
     */
    private void loadBanner() {
        String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        adView = new AdBanner(this);
        adView.setAdUnitId(AD_UNIT_ID);
        // Clearing first keeps a repeated call from stacking a second banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels per dp, used below to turn the pixel width into dp.
        float density = outMetrics.density;



        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A zero width means the container has not been measured yet, so the whole display
            // width is used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        BannerSize size = BannerSize.forWidth(this, adWidth);

        // Now that we know the width in DP, update ad size
        adView.setAdSize(size);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);
        adView.loadAd(request);
    }


    //Showing the dialog for editing the download link and name.
    public void onShowDownloadEditor(View pView) {
        // The View parameter gives it the signature of a view click handler; it opens a fresh task
        // dialog for entering a link and name.
        new DownloadTaskDialog(this).showDialog();
    }



    public void onBackActivity(View pView){
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Releases the banner only if loadBanner has already created it.
        if(adView != null){
            adView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if(adView != null){
            adView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the finished list so changes made while the screen was paused show up.
        downloadAdapter.notifyDataSetChanged();



        if (adView != null){
            adView.resume();
        }

    }

    public void onPopupMenuClick(View pView) {
    }

    @Override
    public void onPointerCaptureChanged(boolean pHasCapture) {
    }

}
