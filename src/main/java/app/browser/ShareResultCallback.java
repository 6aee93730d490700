/*
 * IntentChooser subclass used by the video menu's share action; launchWith is overridden with an
 * empty body.
 */
package app.browser;

import android.content.Intent;

import app.ui.BaseActivity;
import app.downloads.ui.IntentChooser;

public class ShareResultCallback extends IntentChooser {

    public ShareResultCallback(VideoMenuClickListener listener, BaseActivity activity) {
        super(activity);
    }

    @Override
    public void launchWith(Intent intent, String str) {}
}
