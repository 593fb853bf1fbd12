// Stand-in for the YouTube Android Player API's YouTubePlayerFragment, which no registry serves.
// A platform fragment whose view is a stand-in YouTubePlayerView; initialize is carried out as
// soon as that view exists.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayerView playerView;
    private String developerKey;
    private YouTubePlayer.OnInitializedListener pendingListener;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        if (playerView != null) {
            playerView.initialize(developerKey, wrap(listener));
        } else {
            pendingListener = listener;
        }
    }

    /** Reports this fragment, not its view, as the provider, as callers expect. */
    private YouTubePlayer.OnInitializedListener wrap(final YouTubePlayer.OnInitializedListener listener) {
        return new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, wasRestored);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                listener.onInitializationFailure(YouTubePlayerFragment.this, result);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new YouTubePlayerView(inflater.getContext());
        if (pendingListener != null) {
            YouTubePlayer.OnInitializedListener listener = pendingListener;
            pendingListener = null;
            playerView.initialize(developerKey, wrap(listener));
        }
        return playerView;
    }

    @Override
    public void onDestroyView() {
        playerView = null;
        super.onDestroyView();
    }
}
