/*
 * Picks one implementation of this abstract factory at class load and stores it in a_4, so callers
 * use that shared instance for b and a.
 */
package com.google.android.youtube.player.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.youtube.player.YouTubePlayerView;

public abstract class a {

  /**
   * Set once by the static block below and never null once class initialisation succeeds.
   */
  public static final a a_4;

  // Uses the locally linked factory when it is on the classpath, else the default one.
  static {
    a tempFactory;
    try {
      // asSubclass throws an uncaught ClassCastException if the class exists but does not extend
      // a, which makes class loading fail.
      Class<?> locallyLinkedFactory = Class.forName("com.google.android.youtube.api.locallylinked.LocallyLinkedFactory")
          .asSubclass(a.class);
      try {
        tempFactory = (a) locallyLinkedFactory.newInstance();
      } catch (InstantiationException e) {
        // A factory that is found but cannot be constructed is fatal; it does not fall back to b.
        throw new IllegalStateException(e);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    } catch (ClassNotFoundException e) {
      tempFactory = new b();
    }
    a_4 = tempFactory;
  }

  public abstract k b(Context context, String developerKey, YouTubePlayerView.a listener,
      YouTubePlayerView.b fullscreenListener);

  public abstract e a(Activity activity, c playerConnection, boolean testMode)
      throws w.a;
}
