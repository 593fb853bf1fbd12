// Part of the stand-in for the YouTube Android Player API: the player a YouTubePlayerView hands
// out. Nothing is streamed. It shows the video id in the view, keeps a play clock from the
// system uptime while "playing", and calls the listeners at the points a real player would.
package com.google.android.youtube.player;

import android.os.SystemClock;

final class StandInPlayer implements YouTubePlayer {

    private final YouTubePlayerView view;
    private String videoId;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private boolean playing;
    private boolean released;
    private int positionMillis;
    private long playingSince;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;

    StandInPlayer(YouTubePlayerView view) {
        this.view = view;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }

    private void open(String id, int timeMillis, boolean autoPlay) {
        checkNotReleased();
        if (playing) {
            positionMillis = currentPosition();
            playing = false;
        }
        videoId = id;
        positionMillis = Math.max(0, timeMillis);
        // onLoading and onLoaded run at once, inside this call, while the YouTube player reports
        // them later, after the video has loaded over the network.
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(id);
        }
        showState();
        if (autoPlay) {
            play();
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }

    private int currentPosition() {
        if (!playing) {
            return positionMillis;
        }
        // The clock runs on with no end: no video length stops it and onVideoEnded is never
        // called, unlike the YouTube player, which stops at the video's end and reports it.
        return positionMillis + (int) (SystemClock.uptimeMillis() - playingSince);
    }

    private void showState() {
        view.show(videoId, playing, style);
    }

    @Override
    public void loadVideo(String videoId) {
        open(videoId, 0, true);
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        open(videoId, timeMillis, true);
    }

    @Override
    public void cueVideo(String videoId) {
        open(videoId, 0, false);
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        open(videoId, timeMillis, false);
    }

    @Override
    public void play() {
        checkNotReleased();
        if (playing || videoId == null) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        showState();
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        checkNotReleased();
        if (!playing) {
            return;
        }
        positionMillis = currentPosition();
        playing = false;
        showState();
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        checkNotReleased();
        positionMillis = Math.max(0, milliSeconds);
        playingSince = SystemClock.uptimeMillis();
        if (playbackListener != null) {
            playbackListener.onSeekTo(positionMillis);
        }
    }

    @Override
    public int getCurrentTimeMillis() {
        checkNotReleased();
        return currentPosition();
    }

    /** The stand-in fetches no video, so the length is unknown: 0. */
    @Override
    public int getDurationMillis() {
        checkNotReleased();
        return 0;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
        this.style = style;
        showState();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        checkNotReleased();
        if (this.fullscreen == fullscreen) {
            return;
        }
        // Only the flag and the listener change; the view keeps its layout, whereas the YouTube
        // player itself switches into fullscreen.
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        if (playing) {
            positionMillis = currentPosition();
            playing = false;
            if (playbackListener != null) {
                playbackListener.onStopped();
            }
        }
        released = true;
        view.playerReleased(this);
    }
}
