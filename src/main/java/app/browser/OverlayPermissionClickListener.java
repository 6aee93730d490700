/*
 * On tap, starts a floating video window if the app may draw overlays, or else sends the user to
 * the system screen for that permission. The floating window gets the holder's surface callback as
 * its listener and replaces any earlier playerHelper on the adapter.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.zalnevio.downhub.R;

import app.text.StringConcat;
import app.floating.FloatingWindow;
import callback.VideoSurfaceCallback;

public class OverlayPermissionClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder owner;
    public final VideoSurfaceCallback surfaceCallback;

    public OverlayPermissionClickListener(VideoListAdapter.VideoViewHolder owner, VideoSurfaceCallback surfaceCallback) {
        this.owner = owner;
        this.surfaceCallback = surfaceCallback;
    }

    @Override
    public void onClick(View v) {

        VideoListAdapter adapter = owner.adapter;
        // Before Android M, overlay permission is granted at install, so canDrawOverlays is only
        // checked on M and later.
        boolean overlayAllowed = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(adapter.activity));
        if (overlayAllowed) {

            owner.adapter.playerHelper = new FloatingWindow(owner.adapter.activity.getApplicationContext(), R.layout.floating_layout);
            // The listener is set before startService, so the surface callback is in place when
            // the service starts.
            owner.adapter.playerHelper.listener = surfaceCallback;
            owner.adapter.playerHelper.startService();

            // The video list dialog closes once playback moves to the floating window.
            owner.adapter.dialog.dismiss();
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(StringConcat.start("package:").append(adapter.activity.getPackageName()).toString()));
            // Result code 25 is delivered to the activity; this method itself starts no window on
            // this path.
            adapter.activity.startActivityForResult(intent, 25);
            Activity activity = adapter.activity;
            Toast.makeText(activity, activity.getString(R.string.float_permission), Toast.LENGTH_LONG).show();
        }
    }
}
