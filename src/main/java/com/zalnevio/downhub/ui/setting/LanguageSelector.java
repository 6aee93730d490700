package com.zalnevio.downhub.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.HashMap;

import dialogs.CustomDialog;

/**
 * A tap on a language closes the list and sets that language as the app's locale; AppCompat
 * stores it and recreates the open screens in it.
 */
public class LanguageSelector implements AdapterView.OnItemClickListener {
    /**
     * Keys must run from 0 to size - 1 with no gaps, because list positions are looked up as keys.
     */
    public static final HashMap<Integer, LanguageItem> languages = new HashMap<>();
    public Activity activity;
    public CustomDialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position serves as the map key, so row order equals key order.
        LanguageItem item = languages.get(position);
        // The dialog is dismissed before the locale change, which may recreate this activity.
        dialog.dismiss();
        // codes such as "en_US" are turned into language tags ("en-US")
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(item.code.replace('_', '-')));
    }

    public static class LanguageItem {
        public final String name;
        public final String code;

        public LanguageItem(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /** Lists the languages by name, in key order. */
    public static class LanguageAdapter extends BaseAdapter {
        public Context context;
        public HashMap<Integer, LanguageItem> languages;

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            // Looked up by key, so HashMap's own iteration order doesn't affect the rows.
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. The root of simple_list_item_1 is a TextView, so the cast below
            // holds.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(languages.get(position).name);
            return convertView;
        }
    }
}
