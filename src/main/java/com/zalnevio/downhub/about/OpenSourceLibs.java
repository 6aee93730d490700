/*
 * Screen listing the third-party libraries the app uses. setupViews wires the header, fills the
 * libraries list with nine hard-coded entries and hands that list to a LibraryAdapter on a
 * vertical RecyclerView. Back navigation just finishes the activity.
 */
package com.zalnevio.downhub.about;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevio.downhub.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BackButtonListener;
import app.store.LibraryInfo;
import app.ui.BaseActivity;

public class OpenSourceLibs extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Filled only by setupViews, which appends without clearing, so a second call would hold each
     * entry twice.
     */
    public final List<LibraryInfo> libraries = new ArrayList<>();

    @Override
    public void handleBackNavigation() {
        finish();
    }

    @Override
    public void setupViews() {
        ImageButton exit = findViewById(R.id.bnt_exit);
        TextView title = findViewById(R.id.txt_title);
        // The title view is optional here; the heading is written only when the layout provides
        // it.
        if (title != null) title.setText("Open Source Libraries");
        exit.setOnClickListener(new BackButtonListener(this));
        RecyclerView libRecyclerView = findViewById(R.id.lib_recyler);
        // Vertical and not reversed, so entries run top to bottom in the order they are added
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        libRecyclerView.setLayoutManager(linearLayoutManager);
        // Each entry gives, in order, the library name, its owner, a one-line description, a
        // version string, a license and the repository URL.
        libraries.add(new LibraryInfo("gson", "google", "A Java serialization/deserialization library to convert Java Objects into JSON and back", "2.8.6", "Apache 2.0 license", "https://github.com/google/gson"));
        libraries.add(new LibraryInfo("material-dialogs", "afollestad", "A beautiful, fluid, and extensible dialogs API for Kotlin & Android", "0.9.6.0", "Apache-2.0 License", "https://github.com/afollestad/material-dialogs"));
        libraries.add(new LibraryInfo("SmartTabLayout", "ogaclejapan", "A custom ViewPager title strip which gives continuous feedback to the user when scrolling", "2.0.0", "Apache-2.0 License", "https://github.com/ogaclejapan/SmartTabLayout"));
        libraries.add(new LibraryInfo("MaterialProgressBar", "zhanghai", "Material Design ProgressBar with consistent appearance", "1.6.1", "Apache-2.0 License", "https://github.com/zhanghai/MaterialProgressBar"));
        libraries.add(new LibraryInfo("zxing", "zxing", "ZXing (\"Zebra Crossing\") barcode scanning library for Java, Android", "3.4.1", "Apache-2.0 License", "https://github.com/zxing/zxing/"));
        libraries.add(new LibraryInfo("zxing-android-embedded", "journeyapps", "Barcode scanner library for Android, based on the ZXing decoder", "4.0.2", "Apache-2.0 License", "https://github.com/journeyapps/zxing-android-embedded"));
        libraries.add(new LibraryInfo("glide", "bumptech", "An image loading and caching library for Android focused on smooth scrolling", "4.12.0", "BSD, part MIT and Apache 2.0", "https://github.com/bumptech/glide"));
        libraries.add(new LibraryInfo("jsoup", "jhy", "jsoup: the Java HTML parser, built for HTML editing, cleaning, scraping, and XSS safety.", "jsoup 1.14.1", "MIT License", "https://github.com/jhy/jsoup"));
        libraries.add(new LibraryInfo("mini-equalizer-library-android", "claucookie", "Mini equalizer for Android apps.", "1.0.0", "GPL-2.0 License", "https://github.com/claucookie/mini-equalizer-library-android"));
        // The adapter is attached only after all nine entries are in the list, and it also
        // receives this activity.
        libRecyclerView.setAdapter(new LibraryAdapter(libraries, this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.opn_lib;
    }


}
