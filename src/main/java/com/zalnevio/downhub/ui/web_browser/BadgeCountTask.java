package com.zalnevio.downhub.ui.web_browser;

import android.util.Log;
import android.view.View;

/**
 * Updates the detected-video badge. It only makes the badge visible; hiding it is left to other
 * code, so a zero count leaves it as it was.
 */
public class BadgeCountTask implements Runnable {

    public final WebActivity.WebVideoListener owner;

    public BadgeCountTask(WebActivity.WebVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Bulunan video sayısını hesapla
        final int size = this.owner.activity.detectedVideos.size();

        if (size > 0) {

            // Bulunan video sayısı 0'dan büyükse görünürlüğünü Visible yap
            this.owner.activity.downloadCountView.setVisibility(View.VISIBLE);
            // Bulunan video sayısını bas
            this.owner.activity.downloadCountView.setText(""+size);
            Log.d("HEADER", size + " Bulundu");
        }

    }
}
