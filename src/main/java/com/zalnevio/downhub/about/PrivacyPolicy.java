/*
 * Shows a web page passed in by intent inside a WebView and titles the screen from the page
 * address.
 */
package com.zalnevio.downhub.about;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnevio.downhub.R;

import app.ui.ButtonClickListener;
import app.ui.BaseActivity;

public class PrivacyPolicy extends BaseActivity {

    public static final int DEFAULT_STATE = 0;


    @Override
    public void handleBackNavigation() {
        finish();
    }

    @Override
    public void setupViews() {
        // Required extra: url is dereferenced below with no null check, so a missing web_url
        // string would throw.
        String url = this.getIntent().getStringExtra("web_url");
        ImageButton exit = findViewById(R.id.bnt_exit);
        TextView title = findViewById(R.id.txt_title);
        if (title != null) {
            // Substring test on the address: a url containing privacy gets Privacy Policy, and any
            // other url gets Terms & Conditions.
            if (url.contains("privacy")) title.setText("Privacy Policy");
            else title.setText("Terms & Conditions");
        }
        // the second listener replaces the first one
        exit.setOnClickListener(new ButtonClickListener(this, 0));
        exit.setOnClickListener(new ButtonClickListener(this, 1));
        WebView webView = findViewById(R.id.privacy_policy_webview);
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.privacy_policy;
    }
}
