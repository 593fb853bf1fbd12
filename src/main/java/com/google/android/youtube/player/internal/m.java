package com.google.android.youtube.player.internal;

import androidx.compose.ui.graphics.ListenerAdapter;

public final class m extends f
{
  public final com.google.android.youtube.player.c.b a;

  /**
   * Keeps the given listener as is; ListenerAdapter (R8 name z) must be assignable to c.b.
   */
  public m(ListenerAdapter listener)
  {
    this.a = listener;
  }
}
