/*
 * Activity that only inflates its video layout. Extending YouTubeBaseActivity lets YouTube player
 * views in that layout initialize.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.R;
import com.google.android.youtube.player.YouTubeBaseActivity;

public class video_watch_dialog extends YouTubeBaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_watch_dialog);


    }
}
