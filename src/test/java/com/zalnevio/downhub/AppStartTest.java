/*
 * Starts the real App under Robolectric and checks its start state: the singleton instance, the
 * download system and browser data, and preference defaults written at start. It then opens
 * WebActivity with storage granted and prints its visible view tree through describe, indented by
 * depth. A second test writes stored browser data, runs onCreate again, and checks that the data
 * and the model folder come up.
 */
package com.zalnevio.downhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.store.SerialFileStore;
import storage.StorageSetup;

/** The app's start and its launcher screen; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndShowsTheBrowser() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The Robolectric application and App.getInstance must be one and the same object.
        assertTrue(App.getInstance() == app);
        assertNotNull(app.downloadSystem);
        assertNotNull(app.browserData);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The auto-resume preference reads true even with a false default, so the start wrote it.
        assertTrue(prefs.getBoolean(app.getString(R.string.key_auto_resume), false));
        assertTrue(prefs.contains(app.getString(R.string.str_enable_incognito_key)));

        // the user grants storage when asked (an ungranted request would be asked again on each resume)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup()) {
            WebActivity activity = controller.get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            StringBuilder screen = new StringBuilder("Screen of ").append(activity.getClass().getSimpleName()).append('\n');
            describe(content, screen, 0);
            // The printed tree is the only record of the screen; the assertion below checks only
            // that content is not empty.
            System.out.println(screen);
            assertTrue(content.getChildCount() > 0);
        }
    }

    @Test
    public void storedDataIsLoadedWhenStorageIsGranted() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(StorageSetup.getDirectoryPath()).mkdirs();
        // The JSON text is stored as a serialized String in dwdb.json, the same file BrowserData
        // reads.
        SerialFileStore.writeSerializable("{\"WebSearchHistory\":[\"stored term\"]}", StorageSetup.getDirectoryPath(), "dwdb.json");

        // Calling onCreate again makes the app load again now that storage is granted and the file
        // exists.
        app.onCreate();

        assertEquals("stored term", app.browserData.searchHistory.get(0));
        assertTrue(new File(StorageSetup.getModelFolder()).isDirectory());
        assertNotNull(app.downloadSystem);
    }

    private static void describe(View view, StringBuilder out, int depth) {
        // Returning here skips the invisible view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // getResourceEntryName throws for views without a resource id, leaving id empty.
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // no id, or one made at run time
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // The first three levels are always printed; deeper views only when they carry text. A
        // TextView at depth 5 saying "Go" is printed, while a text-less layout at depth 4 is not,
        // though its children are still visited below.
        if (depth < 3 || !text.trim().isEmpty()) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName())
                    .append(id.isEmpty() ? "" : " #" + id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }
}
