// Stand-in for EasyVideoPlayer's EasyVideoProgressCallback (com.afollestad:easyvideoplayer, not
// served by any registry).
package com.afollestad.easyvideoplayer;

/**
 * Told the position and duration (ms) about every 100 ms while a video plays.
 */
public interface ProgressCallback {

    default void onVideoProgressUpdate(int position, int duration) {
    }
}
