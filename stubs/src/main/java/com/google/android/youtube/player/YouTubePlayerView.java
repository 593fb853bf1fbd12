// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves. It
// is a plain view: initialize hands out a StandInPlayer at once, and the view shows the id of the
// video that player was given (and whether it is playing) as text on a dark panel.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView label;
    private StandInPlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("YouTube player");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            player.release();
        }
        player = new StandInPlayer(this);
        listener.onInitializationSuccess(this, player, false);
    }

    void show(String videoId, boolean playing, YouTubePlayer.PlayerStyle style) {
        if (videoId == null) {
            label.setText("YouTube player");
            return;
        }
        String text = "YouTube video: " + videoId;
        if (style != YouTubePlayer.PlayerStyle.CHROMELESS) {
            text += playing ? "\n(playing)" : "\n(paused)";
        }
        label.setText(text);
    }

    void playerReleased(StandInPlayer released) {
        if (player == released) {
            player = null;
            label.setText("YouTube player");
        }
    }
}
