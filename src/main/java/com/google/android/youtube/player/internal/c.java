/*
 * Extends s with a boolean setter and an IBinder accessor.
 */
package com.google.android.youtube.player.internal;

import android.os.IBinder;

public interface c extends s {
  void a(boolean fullscreen);

  IBinder a();
}
