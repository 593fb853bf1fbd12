/*
 * Plays one fixed YouTube video in a minimal-style player. onCreate sets the layout, finds the
 * YouTubePlayerFragment in it and initializes it with apiKey and a listener. Success loads the
 * video. Failure shows a short toast.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class YoutubeShortsDialogActivity extends AppCompatActivity {

  public final String apiKey = "Enter your API key here";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.youtubeshortsactivity);
    YouTubePlayerFragment youTubePlayerView =
        (YouTubePlayerFragment)
            getFragmentManager().findFragmentById(R.id.youtubeplayer1);
    com.google.android.youtube.player.YouTubePlayer.OnInitializedListener onInitializedListener =
        new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {

          @Override
          public void onInitializationSuccess(
              com.google.android.youtube.player.YouTubePlayer.Provider provider,
              com.google.android.youtube.player.YouTubePlayer youTubePlayer,
              boolean wasRestored) {
            youTubePlayer.setPlayerStyle(com.google.android.youtube.player.YouTubePlayer.PlayerStyle.MINIMAL);
            // The style is set before loading, and loadVideo starts playback right away.
            youTubePlayer.loadVideo("wjxllfY-GgE");
          }

          @Override
          public void onInitializationFailure(
              com.google.android.youtube.player.YouTubePlayer.Provider provider,
              com.google.android.youtube.player.YouTubeInitializationResult youTubeInitializationResult) {
            // getApplicationContext is used because this inside the anonymous listener refers to
            // the listener, not the activity.
            Toast.makeText(
                    getApplicationContext(),
                    "Video player Failed",
                    Toast.LENGTH_SHORT)
                .show();
          }
        };
    youTubePlayerView.initialize(apiKey, onInitializedListener);
  }
}
