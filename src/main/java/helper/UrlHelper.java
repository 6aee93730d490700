package helper;

import android.app.Activity;
import android.content.Intent;
import android.webkit.URLUtil;

public final class UrlHelper {

    /**
     * The link another app handed over: the intent's data (VIEW), else its text (SEND) when that is
     * an http or https URL; null otherwise.
     */
    public static String getUrl(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        if (intent.getData() != null) {
            return intent.getData().toString();
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null && URLUtil.isNetworkUrl(text.trim())) {
            return text.trim();
        }
        return null;
    }
}
