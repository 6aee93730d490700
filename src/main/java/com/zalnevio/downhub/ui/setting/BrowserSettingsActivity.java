/*
 * Screen of browser settings where each row flips a stored boolean, opens a dialog that writes a
 * string preference, clears browsing history or opens another screen. setupViews loads the
 * preference store and the key strings first, then refreshIndicators puts a check mark beside each
 * enabled option. Each toggle handler negates the stored value, using the same default that
 * refreshIndicators reads, saves it and repaints, so the marks follow the stored state. The search
 * engine and suspender dialogs write to the default shared preferences through CustomDialog button
 * callbacks.
 */
package com.zalnevio.downhub.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.AdBlockWhiteList;
import com.zalnevio.downhub.ui.web_browser.PopupActivity;

import java.util.Objects;

import app.ui.BaseActivity;
import app.store.BrowserData;
import dialogs.CustomDialog;
import settings.HomepageDialogCallback;
import settings.AppSettings;

public class BrowserSettingsActivity extends BaseActivity {

    public static final int defaultCode = 0;
    /**
     * Taken from settingsHelper in setupViews and null until then, so the handlers and
     * refreshIndicators depend on setupViews having run.
     */
    public SharedPreferences preferences;

    /**
     * Preference keys read from string resources in setupViews; a toggle handler and
     * refreshIndicators must use the same key for a given option.
     */
    public String
        homePageKey, adBlockKey, darkModeKey, imageLoadingKey,
        javaScriptKey, incognitoKey, savePasswordKey, hideToolbarKey;
    public AppSettings settingsHelper;


    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_settings;
    }


    @Override
    public void handleBackNavigation() {
        finish();
    }


    @Override
    public void setupViews() {
        final TextView textView = this.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setText(R.string.str_browser_settings);
        }

        // The store and the keys must be in place before refreshIndicators runs, because it reads
        // every one of them.
        settingsHelper = new AppSettings(app);
        preferences = settingsHelper.preferences;
        homePageKey = getString(R.string.str_default_home_page_key);
        adBlockKey = getString(R.string.str_default_adblock_key);
        hideToolbarKey = getString(R.string.str_default_hide_toolbar_and_bottom_key);
        getString(R.string.str_default_adblock_whitelist);
        darkModeKey = getString(R.string.str_enable_webview_dark_key);
        imageLoadingKey = getString(R.string.str_enable_image_loading_key);
        javaScriptKey = getString(R.string.str_enable_java_script_key);
        incognitoKey = getString(R.string.str_enable_incognito_key);
        savePasswordKey = getString(R.string.str_enable_save_password);

        refreshIndicators();
    }


    /**
     * Shows ic_navigation_check at the end of each hint label whose option is on, and passes 0 to
     * clear the drawable otherwise; views that are not found are skipped. Private browsing
     * defaults to off and every other option here to on, so with nothing stored all rows show a
     * mark except private browsing.
     */
    public final void refreshIndicators() {
        final TextView imageLoadingIndicator =
                this.findViewById(R.id.bnt_loading_images_hint);
        if (imageLoadingIndicator != null) {
            imageLoadingIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(imageLoadingKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView darkModeIndicator =
                this.findViewById(R.id.btn_webview_dark_hint);
        if (darkModeIndicator != null) {
            darkModeIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(darkModeKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }


        final TextView adBlockIndicator = this.findViewById(R.id.btn_adblock_hint);
        if (adBlockIndicator != null) {
            adBlockIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(adBlockKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }

        final TextView hideToolbarIndicator =
                this.findViewById(R.id.btn_hide_tool_and_bottom_hint);
        if (hideToolbarIndicator != null) {
            hideToolbarIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(hideToolbarKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }

        final TextView javaScriptIndicator =
                this.findViewById(R.id.bnt_javascript_hint);
        if (javaScriptIndicator != null) {
            javaScriptIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(javaScriptKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }

        // Unlike the other rows, this reads false when nothing is stored, which matches
        // onPrivateBrowsingClick.
        final TextView incognitoIndicator =
                this.findViewById(R.id.bnt_private_browsing_hint);
        if (incognitoIndicator != null) {
            incognitoIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(incognitoKey, false)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }

        final TextView savePasswordIndicator =
                this.findViewById(R.id.btn_save_passwords_hint);
        if (savePasswordIndicator != null) {
            savePasswordIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    preferences.getBoolean(savePasswordKey, true)
                            ? R.drawable.ic_navigation_check : 0, 0);
        }
    }


    /**
     * Reads with the same default as refreshIndicators, so the first tap with nothing stored turns
     * ad blocking off. apply updates the in-memory value at once and writes to disk later, which
     * lets the following refreshIndicators see the new value.
     */
    public void onAdblockClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(adBlockKey, !preferences.getBoolean(adBlockKey, true));
        e.apply();
        refreshIndicators();
    }


    public void onBackButtonClick(final View unused) {
        finish();
    }


    /**
     * The message is shown before clearing, so it appears even if clearing or saving fails; such
     * failures are only printed. requireNonNull sits outside the try, so a null browserData ends
     * in a NullPointerException instead of being caught.
     */
    public void onClearAllHistoryClick(final View unused) {
        showMessageOnUi("Deleted");
        final BrowserData browserData = app.browserData;
        Objects.requireNonNull(browserData);
        try {
            browserData.history.clear();
            browserData.save();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs the same clear and save as onClearAllHistoryClick and differs only in the message
     * shown.
     */
    public void onClearBrowsingHistoryClick(final View unused) {
        showMessageOnUi(getString(R.string.str_all_searches_have_cleared));
        final BrowserData browserData = app.browserData;
        Objects.requireNonNull(browserData);
        try {
            browserData.history.clear();
            browserData.save();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a Save/Cancel dialog with one text field, prefilled with the stored homepage or the
     * str_google_dot_com string when none is stored; handling of the buttons is given to
     * HomepageDialogCallback.
     */
    public void onDefaultHomepageClick(final View unused) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.str_default_homepage);
        builder.setCustomView(R.layout.dialog_single_edit_text, false);
        builder.setPositiveText(R.string.str_save);
        final CustomDialog.Builder builderWithCancel = builder.setNegativeText(R.string.str_cancel);
        builderWithCancel.callback = new HomepageDialogCallback(this);
        final CustomDialog d = new CustomDialog(builderWithCancel);
        final EditText editText = (EditText) d.findViewById(R.id.input_edit);
        if (editText != null) {
            editText.setText(settingsHelper.preferences
                    .getString(homePageKey, getString(R.string.str_google_dot_com)));
        }
        d.show();
    }


    /**
     * Same toggle pattern; both reads of javaScriptKey default to true, so an unset value flips to
     * false.
     */
    public void onJavaScriptClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(javaScriptKey, !preferences.getBoolean(javaScriptKey, true));
        e.apply();
        refreshIndicators();
    }


    public void onLoadImageClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(imageLoadingKey, !preferences.getBoolean(imageLoadingKey, true));
        e.apply();
        refreshIndicators();
    }


    public void onPopupListClick(final View unused) {
        this.startActivity(new Intent(this, PopupActivity.class));
    }


    /**
     * Uses false as the default, as refreshIndicators does, so the first tap turns private
     * browsing on.
     */
    public void onPrivateBrowsingClick(final View unused) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(incognitoKey, !preferences.getBoolean(incognitoKey, false));
        e.apply();
        refreshIndicators();
    }


    public void onSavePasswordClick(final View v) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(savePasswordKey, !preferences.getBoolean(savePasswordKey, true));
        e.apply();
        refreshIndicators();
    }


    /**
     * Lets the user pick a search engine from a radio group. Apply stores the label text of the
     * checked button under str_engine_key, not an id or index, so changing a button's text changes
     * the value that gets stored.
     */
    public void onSearchEngineClick(final View unused) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.str_set_your_search_engine);
        builder.setCustomView(R.layout.setting_search_engine, false);
        builder.setPositiveText(R.string.apply);
        final CustomDialog.Builder builderWithCancel = builder.setNegativeText(R.string.str_cancel);
        builderWithCancel.callback = new CustomDialog.ButtonCallback() {
            @Override
            public void onPositive(final CustomDialog dialog) {
                final RadioGroup group =
                        (RadioGroup) dialog.findViewById(R.id.search_engine_choose_group);
                if (group != null) {
                    final RadioButton rb = (AppCompatRadioButton) dialog.findViewById(
                            group.getCheckedRadioButtonId());
                    // Nothing is stored when no button can be found for the checked id.
                    if (rb != null) {
                        PreferenceManager.getDefaultSharedPreferences(app).edit()
                                .putString(getString(R.string.str_engine_key),
                                        rb.getText().toString())
                                .apply();
                    }
                }
            }


            @Override
            public void onNegative(final CustomDialog dialog) {
                dialog.dismiss();
            }
        };
        new CustomDialog(builderWithCancel).show();
    }


    /**
     * Same radio-group flow as onSearchEngineClick, storing the checked button's label under
     * str_suspend_settings_key; the title is a literal string set directly on the builder field.
     */
    public void onSuspenderClick(final View unused) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.title = "Set Suspender Delay";
        builder.setCustomView(R.layout.suspender, false);
        builder.setPositiveText(R.string.apply);
        final CustomDialog.Builder builderWithCancel = builder.setNegativeText(R.string.str_cancel);
        builderWithCancel.callback = new CustomDialog.ButtonCallback() {

            @Override
            public void onPositive(final CustomDialog dialog) {
                final RadioGroup group = (RadioGroup) dialog.findViewById(
                        R.id.suspend_selector_group);
                if (group != null) {
                    final RadioButton rb = (AppCompatRadioButton) dialog.findViewById(
                            group.getCheckedRadioButtonId());
                    if (rb != null) {
                        PreferenceManager.getDefaultSharedPreferences(app).edit()
                                .putString(
                                        getString(R.string.str_suspend_settings_key),
                                        rb.getText().toString())
                                .apply();
                    }
                }
            }


            @Override
            public void onNegative(final CustomDialog dialog) {
                dialog.dismiss();
            }
        };
        new CustomDialog(builderWithCancel).show();
    }


    /**
     * Toggles WebView dark mode with a default of on, matching its indicator.
     */
    public void onWebViewDarkClick(final View v) {
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(darkModeKey, !preferences.getBoolean(darkModeKey, true));
        e.apply();
        refreshIndicators();
    }


    public void onWhitelistClick(final View v) {
        this.startActivity(new Intent(this, AdBlockWhiteList.class));
    }
}
