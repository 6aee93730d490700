// Stand-in for EasyVideoPlayer's EasyVideoCallback (com.afollestad:easyvideoplayer, not served by
// any registry).
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Player events, all on the main thread. Each has an empty default, so a listener overrides only
 * the ones it needs.
 */
public interface PlayerCallback {

    /**
     * Every method has an empty default here, unlike the library's callback, which requires all of
     * them.
     */
    default void onStarted(EasyVideoPlayer player) {
    }

    default void onPaused(EasyVideoPlayer player) {
    }

    default void onPreparing(EasyVideoPlayer player) {
    }

    default void onPrepared(EasyVideoPlayer player) {
    }

    default void onBuffering(int percent) {
    }

    default void onError(EasyVideoPlayer player, Exception e) {
    }

    default void onCompletion(EasyVideoPlayer player) {
    }

    /** The right "submit" button was clicked. */
    default void onSubmit(EasyVideoPlayer player, Uri source) {
    }
}
