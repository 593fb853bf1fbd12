/*
 * Client proxy for a remote service interface. a() sends transaction 1 with only the token and
 * returns the binder from the reply, and a(boolean) sends transaction 3 carrying the flag. Both
 * calls block for the reply, rethrow remote exceptions through readException, and recycle their
 * parcels in finally. The nested a declares only a constant of 0 and holds Proxy.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface j extends IInterface
{
  IBinder a()
    throws RemoteException;

  void a(boolean value)
    throws RemoteException;

  abstract class a extends Binder
    implements j
  {
    public static final int a;

    static
    {
      a = 0;
    }

    public static final class Proxy
      implements j
    {
      public final IBinder a;

      public Proxy(IBinder remote)
      {
        a = remote;
      }

      @Override
      public final IBinder a()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.youtube.player.internal.IYouTubeService");
          a.transact(1, data, reply, 0);
          reply.readException();
          // This yields null if the remote side wrote a null binder.
          return reply.readStrongBinder();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void a(boolean value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.youtube.player.internal.IYouTubeService");
          // true is sent as 1 and false as 0.
          data.writeInt(value ? 1 : 0);
          a.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final IBinder asBinder()
      {
        // Returns the remote binder, not the proxy itself.
        return a;
      }
    }
  }
}
