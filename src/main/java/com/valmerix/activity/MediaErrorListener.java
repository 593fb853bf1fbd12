/*
 * Media player error listener for the content page. On any playback error it hides the loading
 * view and stops the swipe-to-refresh spinner.
 */
package com.valmerix.activity;

import android.media.MediaPlayer;

import com.valmerix.activity.ContentPageActivity_Depricated.ContentPageRefreshHolder;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final ContentPageRefreshHolder holder;

    public MediaErrorListener(ContentPageRefreshHolder contentPageRefreshHolder) {
        this.holder = contentPageRefreshHolder;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        ContentPageRefreshHolder contentPageRefreshHolder = this.holder;
        // 8 is View.GONE.
        contentPageRefreshHolder.loadingView.setVisibility(8);
        contentPageRefreshHolder.activity.swipeRefreshLayout.setRefreshing(false);
        // Returning true tells MediaPlayer the error was handled, so its OnCompletionListener is
        // not called.
        return true;
    }
}
