/*
 * Drives ReadingActivity's screen from the article load. onStart creates the progress dialog,
 * shows it and stores it on the activity. onItem shows the article, or error text when the item is
 * null or its title or body is empty. onError shows a failure text and dismisses the dialog, and
 * onComplete dismisses it as well.
 */
package com.zalnevio.downhub.ui.web_browser.reader;

import app.threading.Subscriber;

import progress.ProgressDialog;

public class ReadingCallback extends Subscriber {
    public final ReadingActivity activity;

    public ReadingCallback(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog = new ProgressDialog(activity, false, "Yükleniyor...");
        activity.progressDialog.show();
    }

    @Override
    public void onItem(Object item) {
        ReadingActivity.Article article = (ReadingActivity.Article) item;
        if (article == null) {
            activity.showText("Adsız", "Hata oldu");
        } else if (article.title.isEmpty() || article.body.isEmpty()) {
            activity.showText("Adsız", "Hata oldu");
        } else {
            activity.showText(article.title, article.body);
        }
    }

    @Override
    public void onError(Throwable error) {
        activity.showText("Adsız", "Yükleme başarısız oldu");
        if (activity.progressDialog != null) {
            activity.progressDialog.dialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dialog.dismiss();
        }
    }
}
