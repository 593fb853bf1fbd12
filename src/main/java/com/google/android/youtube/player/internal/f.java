/*
 * A Binder stub for transaction 1 reads a fullscreen flag and applies it to the hosting activity.
 * It reaches the activity through m's field a, cast to ListenerAdapter, and that adapter's a_4.
 * Entering fullscreen stores the flag, calls the activity's hook and forces landscape unless
 * auto-rotate is on. Leaving calls the exit hook and restores portrait unless the activity is
 * finishing.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import androidx.compose.ui.graphics.ListenerAdapter;

import com.valmerix.activity.ContentPageActivity_Depricated;

public abstract class f extends Binder implements IInterface {
  public f() {
    attachInterface(this, "com.google.android.youtube.player.internal.IOnFullscreenListener");
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION:
        reply.writeString("com.google.android.youtube.player.internal.IOnFullscreenListener");
        return true; 
      case 1:
        data.enforceInterface("com.google.android.youtube.player.internal.IOnFullscreenListener");
        // Any nonzero int counts as true; for example, 2 enters fullscreen.
        boolean isFullscreen = data.readInt() != 0;
        // The casts assume this is an m whose a is a ListenerAdapter holding a
        // ContentPageActivity_Depricated; anything else throws ClassCastException.
        ContentPageActivity_Depricated activity =
            (ContentPageActivity_Depricated) ((ListenerAdapter) ((m) this).a).a_4;
        // The flag is set before the hooks run, so they see the new state.
        activity.isFullScreen = isFullscreen;
        if (isFullscreen) {
          activity.onFullScreenEntered();
          Log.e("isFullScreen", "" + activity.isFullScreen);
          // Forces landscape only when the system auto-rotation is off.
          if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) != 1) {
            // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
            activity.setRequestedOrientation(0);
          }
        } else {
          activity.onFullScreenExited();
          Log.e("isFullScreenFalseFalse", "" + activity.isFullScreen);
          // A finishing activity keeps its current orientation.
          if (!activity.isFinishing()) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
            activity.setRequestedOrientation(1);
          }
        }
        // Writes the success marker that the caller reads from the reply parcel after the call.
        reply.writeNoException();
        return true;
    }
    
    return super.onTransact(code, data, reply, flags);
  }
}
