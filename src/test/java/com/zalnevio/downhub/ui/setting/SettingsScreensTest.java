/*
 * Checks SettingActivity and the screens it opens: theme and language choice, browser and download
 * settings, the open-source list and the asset pages for privacy and terms. Tests find a row by
 * its visible label text and click its nearest clickable ancestor. They then read the results from
 * the default SharedPreferences, the screen's hint texts and the latest MaterialDialog. After
 * dialog buttons are pressed, the main looper is idled so posted work finishes before any
 * assertion. Screens reached from the hub are built from the very intent the hub recorded, so any
 * extras it sets reach them.
 */
package com.zalnevio.downhub.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.about.OpenSourceLibs;
import com.zalnevio.downhub.about.PrivacyPolicy;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.store.Bookmark;
import storage.StorageSetup;

/** The settings hub, the two settings screens and the about screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the newest dialog, then runs pending main-looper work so that any
     * follow-up dialog or save is in place.
     */
    private static void press(DialogAction which) {
        dialog().getActionButton(which).performClick();
        idle();
    }

    /** Taps the row that shows the label, as a finger would (through the layout's onClick). */
    private static void tap(Activity activity, int label) {
        // Collects every view whose text matches the label; the first match is used, so get(0)
        // throws if the label shows nowhere in the window.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    /** Opens the hub, taps a row and starts the screen the row asked for. */
    private static <T extends Activity> T openFromHub(int label, Class<T> screen) {
        SettingActivity hub = Robolectric.setupActivity(SettingActivity.class);
        tap(hub, label);
        // The hub must have started the expected screen class; that same intent is then used to
        // build the screen.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Each toggle row flips its boolean pref and its check mark, and back again. */
    private static void assertToggles(Activity screen, int[][] rows) {
        // Each row pairs a hint view id with the string id of its pref key.
        for (int[] row : rows) {
            // Two clicks per row: the first flips the pref from its current value and the second
            // flips it back, so the pref ends where it began.
            for (int i = 0; i < 2; i++) {
                boolean before = prefs().getBoolean(key(row[1]), false);
                TextView hint = screen.findViewById(row[0]);
                hint.performClick();
                // The read after the click defaults to the old value, so a key that was never
                // written fails the check instead of passing by chance.
                assertEquals(key(row[1]), !before, prefs().getBoolean(key(row[1]), before));
                // Index 2 of getCompoundDrawables is the right-hand drawable; its presence is the
                // check mark and must match the new value.
                assertEquals(key(row[1]), !before, hint.getCompoundDrawables()[2] != null);
            }
        }
    }

    @Test
    public void aChosenThemeIsSavedForTheBaseActivityAndTheAppRestarts() {
        SettingActivity hub = Robolectric.setupActivity(SettingActivity.class);
        tap(hub, R.string.set_theme);
        ((RadioButton) dialog().findViewById(R.id.theme_red)).setChecked(true);
        // The first positive press saves the chosen theme's name under the theme key. The second
        // confirms a follow-up dialog, which restarts at WebActivity with the task cleared and
        // finishes the hub.
        press(DialogAction.POSITIVE);
        assertEquals(hub.getString(R.string.str_red), prefs().getString(key(R.string.str_theme_settings_key), null));
        press(DialogAction.POSITIVE);
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void aChosenLanguageBecomesTheAppLocale() {
        SettingActivity hub = Robolectric.setupActivity(SettingActivity.class);
        tap(hub, R.string.set_language);
        ListView list = (ListView) dialog().findViewById(R.id.language_list);
        // The language list holds 14 entries; picking position 1 must set the app locale to bn and
        // close the dialog.
        assertEquals(14, list.getAdapter().getCount());
        // performItemClick takes the view, the position and the row id; both of the latter are 1
        // here.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("bn", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void browserSettingsTogglesFlipTheirPrefsAndMarks() {
        BrowserSettingsActivity screen = openFromHub(R.string.str_browser_settings, BrowserSettingsActivity.class);
        assertToggles(screen, new int[][] {
            {R.id.btn_adblock_hint, R.string.str_default_adblock_key},
            {R.id.bnt_javascript_hint, R.string.str_enable_java_script_key},
            {R.id.bnt_loading_images_hint, R.string.str_enable_image_loading_key},
            {R.id.bnt_private_browsing_hint, R.string.str_enable_incognito_key},
            {R.id.btn_save_passwords_hint, R.string.str_enable_save_password},
            {R.id.btn_webview_dark_hint, R.string.str_enable_webview_dark_key},
        });
    }

    @Test
    public void theSearchEngineIsSavedAsTheNameTheBrowserCompares() {
        BrowserSettingsActivity screen = Robolectric.setupActivity(BrowserSettingsActivity.class);
        tap(screen, R.string.set_search_engine);
        ((RadioButton) dialog().findViewById(R.id.engine_bing)).setChecked(true);
        press(DialogAction.POSITIVE);
        // The pref holds the resource string for Bing, not the radio button's id.
        assertEquals(screen.getString(R.string.sc_bing), prefs().getString(key(R.string.str_engine_key), null));
    }

    @Test
    public void theHomePageAndHistoryClearing() {
        BrowserSettingsActivity screen = Robolectric.setupActivity(BrowserSettingsActivity.class);
        tap(screen, R.string.str_default_homepage);
        EditText input = (EditText) dialog().findViewById(R.id.input_edit);
        // The homepage dialog opens already filled with the Google address string.
        assertEquals(screen.getString(R.string.str_google_dot_com), input.getText().toString());
        input.setText("http://127.0.0.1/start");
        press(DialogAction.POSITIVE);
        assertEquals("http://127.0.0.1/start", prefs().getString(key(R.string.str_default_home_page_key), null));

        App app = (App) screen.getApplication();
        // One history entry is added directly; tapping the clear row empties the list without any
        // dialog button being pressed.
        app.browserData.history.add(new Bookmark("a", "http://127.0.0.1/a"));
        tap(screen, R.string.set_clear_all_history);
        assertTrue(app.browserData.history.isEmpty());
    }

    @Test
    public void downloadSettingsTogglesFlipTheirPrefsAndMarks() {
        DownloadSettingsActivity screen = openFromHub(R.string.str_download_settings, DownloadSettingsActivity.class);
        assertToggles(screen, new int[][] {
            {R.id.bnt_auto_resume_hint, R.string.key_auto_resume},
            {R.id.bnt_auto_url_filter_hint, R.string.key_auto_url_filter},
            {R.id.bnt_file_catalog_hint, R.string.key_file_catalog},
            {R.id.bnt_smart_download_hint, R.string.key_smart_download},
            {R.id.bnt_multiple_progress_hint, R.string.key_single_download_progress},
            {R.id.bnt_download_via_wifi_hint, R.string.key_download_via_wifi_only},
            {R.id.btn_clipboard_monitor_hint, R.string.key_clipboard_monitor},
        });
    }

    /**
     * Returns the message of whatever dialog is newest after the save, or null when that dialog
     * has no content view; a rejected number leaves an error dialog as the newest.
     */
    private static String saveMaxDownloads(DownloadSettingsActivity screen, String number) {
        tap(screen, R.string.set_max_downloads);
        ((EditText) dialog().findViewById(R.id.input_edit)).setText(number);
        press(DialogAction.POSITIVE);
        return dialog().getContentView() == null ? null : dialog().getContentView().getText().toString();
    }

    @Test
    public void maxDownloadsTakesOneTo200() {
        DownloadSettingsActivity screen = Robolectric.setupActivity(DownloadSettingsActivity.class);
        assertEquals(screen.getString(R.string.str_enter_number_greater_than_0), saveMaxDownloads(screen, "0"));
        assertEquals(screen.getString(R.string.str_enter_number_less_than_200), saveMaxDownloads(screen, "201"));
        // Both rejected values leave the key unset, not merely unchanged.
        assertFalse(prefs().contains(key(R.string.key_max_downloads)));
        saveMaxDownloads(screen, "200");
        assertEquals(200, prefs().getInt(key(R.string.key_max_downloads), 0));
        // 200 is accepted as the upper bound, and the hint shows the count followed by downloads.
        assertEquals("200 downloads", ((TextView) screen.findViewById(R.id.bnt_max_download_hint)).getText().toString());
    }

    @Test
    public void moreThanTenThreadsAreRefusedWhileIsAliveIsFalse() {
        DownloadSettingsActivity screen = Robolectric.setupActivity(DownloadSettingsActivity.class);
        tap(screen, R.string.set_threads);
        SeekBar bar = (SeekBar) dialog().findViewById(R.id.number_of_download_parts);
        // The seek bar is zero-based: progress 9 stores 10 threads and shows 10 parts.
        bar.setProgress(9);
        assertEquals(10, prefs().getInt(key(R.string.key_number_of_threads), 0));
        assertEquals("10 parts", ((TextView) screen.findViewById(R.id.bnt_download_thread_hint)).getText().toString());
        // Progress 10 would mean 11 parts; the stored value stays 10 and the latest dialog is no
        // longer showing.
        bar.setProgress(10);
        assertEquals(10, prefs().getInt(key(R.string.key_number_of_threads), 0));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void theChosenFolderIsSavedAsTheDownloadDirectory() {
        File folder = new File(StorageSetup.getDefaultDownloadDirectory(), "Movies");
        // mkdirs returns false for a folder that already exists, so isDirectory covers one left
        // over from before.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        DownloadSettingsActivity screen = Robolectric.setupActivity(DownloadSettingsActivity.class);
        tap(screen, R.string.set_folder);
        RecyclerView items = dialog().getRecyclerView();
        // RecyclerView creates item views only during layout, and nothing has laid this one out
        // yet, so it is measured and laid out by hand before a view holder is asked for.
        items.measure(0, 0);
        items.layout(0, 0, 600, 800);
        // Position 1 is expected to be the Movies folder made above.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        press(DialogAction.POSITIVE);
        assertEquals(folder.getAbsolutePath(), prefs().getString(key(R.string.key_download_directory), null));
        assertEquals(folder.getAbsolutePath(), ((TextView) screen.findViewById(R.id.bnt_download_file_directory_hint)).getText().toString());
    }

    @Test
    public void theLibraryListShowsNineRows() {
        OpenSourceLibs screen = openFromHub(R.string.set_open_source, OpenSourceLibs.class);
        RecyclerView list = screen.findViewById(R.id.lib_recyler);
        // Nine libraries are listed, with gson first; the exit button must then finish the screen.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("gson", ((TextView) list.getChildAt(0).findViewById(R.id.lib_name)).getText().toString());
        screen.findViewById(R.id.bnt_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyAndTermsLoadTheirAssetPages() throws Exception {
        // Parallel arrays: the hub label, the asset page it should load and the title it should
        // show.
        int[] labels = {R.string.set_privacy, R.string.set_terms};
        String[] pages = {"privacy_policy.html", "terms_and_conditions.html"};
        String[] titles = {"Privacy Policy", "Terms & Conditions"};
        for (int i = 0; i < 2; i++) {
            PrivacyPolicy screen = openFromHub(labels[i], PrivacyPolicy.class);
            WebView page = screen.findViewById(R.id.privacy_policy_webview);
            // The WebView shadow records the last loaded URL, which must point into the APK
            // assets.
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
            // Opening the asset throws if the page is missing, so this also checks that the file
            // is packaged.
            assertNotNull(screen.getAssets().open(pages[i]));
            screen.findViewById(R.id.bnt_exit).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
