// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves:
// the platform Activity that hosts YouTubePlayerViews. The stand-in views need nothing from their
// host, so it adds nothing to Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
