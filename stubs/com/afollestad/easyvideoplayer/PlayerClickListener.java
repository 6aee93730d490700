// Stand-in for EasyVideoPlayer's own click listener on its click frame (com.afollestad:easyvideoplayer,
// not served by any registry).
package com.afollestad.easyvideoplayer;

import android.view.View;

/**
 * A tap on the video shows or hides the player's controls.
 */
public class PlayerClickListener implements View.OnClickListener {
    public final EasyVideoPlayer player;

    public PlayerClickListener(EasyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.toggleControls();
    }
}
