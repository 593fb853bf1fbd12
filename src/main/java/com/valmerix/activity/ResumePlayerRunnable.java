/*
 * Runnable that switches from the YouTube player to the old web player when the YouTube position
 * has not moved past zero. In that case it resumes the activity's WebView, saves the YouTube
 * position and pauses playback, relabels the switch button, runs setupOldPlayer, and stores
 * isOldPlayerAutoPlayed. A position above zero makes it return at once. Any IllegalStateException
 * stops the run at that step without further handling.
 */
package com.valmerix.activity;

import android.util.Log;

import com.valmerix.R;

import java.lang.reflect.Method;

public final class ResumePlayerRunnable implements Runnable {
    public final PlayerEventHandler playerHolder;

    @Override
    public final void run() {
        try {
            com.google.android.youtube.player.YouTubePlayer player = this.playerHolder.player;
            ContentPageActivity_Depricated activity = this.playerHolder.activity;
            if (((com.google.android.youtube.player.YouTubePlayer) player).getCurrentTimeMillis() > 0) {
                return;
            }
            if (activity.webView != null) {
                try {
                    // WebView.onResume is called by reflection; if that fails, the error is
                    // printed and resumeTimers still runs.
                    Class classIWebView = Class.forName("android.webkit.WebView");
                    Method method = classIWebView.getMethod("onResume");
                    method.invoke(activity.webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.webView.resumeTimers();
            }

            com.google.android.youtube.player.YouTubePlayer currentPlayer = this.playerHolder.player;
            if (currentPlayer != null) {
                try {
                    // The position is saved to playerCurrentTime, and then activity.youtubePlayer
                    // is paused; a failure in either step is printed and the switch continues.
                    activity.playerCurrentTime = ((com.google.android.youtube.player.YouTubePlayer) currentPlayer).getCurrentTimeMillis();
                    ((com.google.android.youtube.player.YouTubePlayer) activity.youtubePlayer).pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            activity.tvSwitchPlayer.setText(R.string.switch_to_new_player);
            Log.e("plyr  ", "changed");
            activity.setupOldPlayer();
            // apply writes isOldPlayerAutoPlayed as true asynchronously after setupOldPlayer
            // returns.
            activity.sharedPreferences.edit().putBoolean("isOldPlayerAutoPlayed", true).apply();
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    public ResumePlayerRunnable(final PlayerEventHandler playerHolder) {
        this.playerHolder = playerHolder;
    }
}
