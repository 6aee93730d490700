/*
 * Builds the app's settings screen, whose public handlers each take a View, which is the signature
 * a layout onClick attribute needs, and either start another activity or open a dialog. Navigation
 * handlers start the download or browser settings screens, a web page activity pointed at a
 * bundled HTML asset, or the open-source library list. The theme dialog saves the chosen radio
 * button's text to default shared preferences and then offers a restart prompt. The language
 * dialog fills a static map shared with LanguageSelector and binds it to a list whose item clicks
 * go to that selector.
 */
package com.zalnevio.downhub.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.about.OpenSourceLibs;
import com.zalnevio.downhub.about.PrivacyPolicy;

import java.util.HashMap;

import dialogs.CustomDialog;

import app.ui.BaseActivity;

import app.dialogs.MessageDialog;

public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_app_settings;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void handleBackNavigation() {
        finish();
    }

    public void onBackButtonClick(View view) {
       finish();
    }

    public void onDownloadSettingsClick(View view) {
        Intent downloadSettings = new Intent(this, DownloadSettingsActivity.class);
        startActivity(downloadSettings);
    }

    public void onBrowserSettingClick(View view) {
        Intent browserSettings = new Intent(this, BrowserSettingsActivity.class);
        startActivity(browserSettings);
    }

    public void onTermsConditionsClick(View view) {
        Intent intent = new Intent(this, PrivacyPolicy.class);
        // The asset path travels under the "web_url" key, so the receiving activity must read that
        // same key for the page to load.
        String webUrl = "file:///android_asset/terms_and_conditions.html";
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    public void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent(this, PrivacyPolicy.class);
        String webUrl = "file:///android_asset/privacy_policy.html";
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    public void onAboutLibrariesClick(View view) {
        Intent intent = new Intent(this, OpenSourceLibs.class);
        startActivity(intent);
    }

    public void onThemeSettingsClick(View view) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setTitle(R.string.str_themes);
        dialogBuilder.setCustomView(R.layout.dialog_theme_chosser, false);
        dialogBuilder.setPositiveText(R.string.str_apply_theme);
        dialogBuilder.callback = new CustomDialog.ButtonCallback() {
            @Override
            public void onPositive(CustomDialog dialog) {
                // The radio group lives in the dialog's custom view, so it is looked up only when
                // Apply is pressed; a missing group, or no checked button (id -1 finds no view),
                // leaves settings unchanged and shows no prompt.
                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.theme_choose_group);
                if (radioGroup != null) {
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) dialog.findViewById(radioGroup.getCheckedRadioButtonId());
                    if (radioButton != null) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The button's label text is stored rather than its id, so changing a
                        // label's string changes the saved value.
                        editor.putString(getString(R.string.str_theme_settings_key), radioButton.getText().toString());
                        // apply() writes in the background, so the restart prompt does not wait
                        // for the disk write.
                        editor.apply();
                        String restartMessage = getString(R.string.str_restart_suggestion_msg);
                        RestartDialogAction restartAction = new RestartDialogAction(SettingActivity.this);
                        MessageDialog messageDialog = new MessageDialog(SettingActivity.this);
                        // fromHtml lets the restart string resource carry simple markup.
                        messageDialog.setContent(Html.fromHtml(restartMessage));
                        messageDialog.listener = restartAction;
                        messageDialog.show();
                    }
                }
            }
        };
        CustomDialog customDialog = new CustomDialog(dialogBuilder);
        customDialog.show();
    }

    public void onLanguageSelectClick(View view) {
        // The selector is the list's item click listener and is handed the activity and the dialog
        // before it is attached.
        LanguageSelector languageSelector = new LanguageSelector();
        HashMap<Integer, LanguageSelector.LanguageItem> languages = getLanguages();
        languageSelector.activity = this;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.title = getString(R.string.str_choose_default_language);
        dialogBuilder.setCustomView(R.layout.language_list_dialog_layout, false);
        // The dialog is built before the list lookup because the ListView exists only inside the
        // dialog's custom view.
        languageSelector.dialog = new CustomDialog(dialogBuilder);
        ListView languageList = (ListView) languageSelector.dialog.findViewById(R.id.language_list);
        LanguageSelector.LanguageAdapter adapter = new LanguageSelector.LanguageAdapter();
        adapter.context = this;
        adapter.languages = languages;
        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener(languageSelector);
        languageSelector.dialog.show();
    }

    /**
     * Returns LanguageSelector's static map itself, filled in place each time the language dialog
     * opens, so the adapter and the selector share one instance.
     */
    private HashMap<Integer, LanguageSelector.LanguageItem> getLanguages() {
        HashMap<Integer, LanguageSelector.LanguageItem> languageItemMap = LanguageSelector.languages;
        // keys are chained: each call's result is the key of the next entry
        int key = LanguageEntryFactory.create("English","en_US", languageItemMap, 0, 1);
        key = LanguageEntryFactory.create("Bengali","bn", languageItemMap, key, 2);
        key = LanguageEntryFactory.create("German","de", languageItemMap, key, 3);
        key = LanguageEntryFactory.create("Spanish","es", languageItemMap, key, 4);
        key = LanguageEntryFactory.create("French","fr", languageItemMap, key, 5);
        key = LanguageEntryFactory.create("Hindi","hi", languageItemMap, key, 6);
        key = LanguageEntryFactory.create("Indonesian","in", languageItemMap, key, 7);
        key = LanguageEntryFactory.create("Japanese","ja", languageItemMap, key, 8);
        key = LanguageEntryFactory.create("Kurdish(Kurmanji)","ku", languageItemMap, key, 9);
        key = LanguageEntryFactory.create("Russian","ru", languageItemMap, key, 10);
        key = LanguageEntryFactory.create("Turkish","tr", languageItemMap, key, 11);
        key = LanguageEntryFactory.create("Vietnamese","vi", languageItemMap, key, 12);
        key = LanguageEntryFactory.create("Chinese","zh", languageItemMap, key, 13);
        // Korean is put directly at the key returned by the last factory call, making it the final
        // entry.
        languageItemMap.put(key, new LanguageSelector.LanguageItem("Korean","ko"));
        return languageItemMap;
    }
}
