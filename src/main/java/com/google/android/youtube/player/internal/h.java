/*
 * Dispatches player state-change transactions. Each transaction checks the descriptor token,
 * forwards to a method of field a on this object cast to o, and writes an empty success reply.
 * Codes 1, 3, 4 and 5 carry no arguments, code 2 passes one string, and code 6 first turns its
 * string into a c.a value.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class h extends Binder
  implements IInterface
{
  public h()
  {
    attachInterface(this, "com.google.android.youtube.player.internal.IPlayerStateChangeListener");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    // Codes not matched below fall to Binder's default handling.
    default:
      return super.onTransact(code, data, reply, flags);
    // interface descriptor query
    case 1598968902:
      reply.writeString("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      return true;
    case 1:
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      ((o) this).a.e();
      reply.writeNoException();
      return true;
    case 2:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      // The string is passed on unchecked, null included.
      String value = data.readString();
      ((o) this).a.b(value);
      reply.writeNoException();
      return true;
    }
    case 3:
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      ((o) this).a.a();
      reply.writeNoException();
      return true;
    case 4:
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      ((o) this).a.c();
      reply.writeNoException();
      return true;
    case 5:
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      ((o) this).a.d();
      reply.writeNoException();
      return true;
    case 6:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
      String value = data.readString();
      o listener = (o) this;
      com.google.android.youtube.player.c.a reason;
      // valueOf throws IllegalArgumentException for a name not in c.a and NullPointerException for
      // null. Both map to UNKNOWN, so an unfamiliar reason such as "FOO" still reaches f instead
      // of failing the transaction.
      try
      {
        reason = com.google.android.youtube.player.c.a.valueOf(value);
      }
      catch (IllegalArgumentException | NullPointerException e)
      {
        reason = com.google.android.youtube.player.c.a.UNKNOWN;
      }
      listener.a.f(reason);
      reply.writeNoException();
      return true;
    }
    }
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }
}
