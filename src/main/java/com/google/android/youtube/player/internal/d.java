/*
 * A Binder stub for transaction 1 reads a version string and a binder from the remote caller. It
 * posts them as message 1 to the enclosing l's handler, so the rest runs on that handler's thread,
 * not the binder thread.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class d extends Binder implements IInterface {
  public d() {
    // Registers this object for the descriptor, so an in-process queryLocalInterface returns it
    // directly.
    attachInterface(this, "com.google.android.youtube.player.internal.IConnectionCallbacks");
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
        reply.writeString("com.google.android.youtube.player.internal.IConnectionCallbacks");
        return true; 
      case 1:
        // Rejects a parcel written for another descriptor before any field is read.
        data.enforceInterface("com.google.android.youtube.player.internal.IConnectionCallbacks");
        // Fields are read in the caller's write order: the string first, then the binder.
        String clientLibraryVersion = data.readString();
        IBinder serviceEndpoint = data.readStrongBinder();
        // Hands the connection result over to the owning client's handler.
        l owner = ((l.e) this).this$0;
        Handler handler = owner.b_4;
        handler.sendMessage(handler.obtainMessage(1, owner.new d(clientLibraryVersion, serviceEndpoint)));
        reply.writeNoException();
        return true;
    }

    // Unknown codes go to Binder's default handling, which returns false.
    return super.onTransact(code, data, reply, flags);
  }
}
