package com.google.android.youtube.player.internal;

import androidx.compose.ui.graphics.z;

public final class m extends f
{
  public final com.google.android.youtube.player.c.b a;

  /**
   * Keeps the given listener as is; z must be assignable to c.b.
   */
  public m(z listener)
  {
    this.a = listener;
  }
}
