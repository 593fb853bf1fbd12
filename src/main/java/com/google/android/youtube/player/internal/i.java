/*
 * Client proxy for a remote service-broker interface. m writes the token, a callback binder, fixed
 * integers and three strings into a parcel, sends transaction 1, and rethrows any exception the
 * remote side reported. The nested a declares only a constant of 0 and holds Proxy.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface i extends IInterface
{
  void m(l.e callbacks, String first, String second, String third)
    throws RemoteException;

  abstract class a extends Binder
    implements i
  {
    public static final int a;

    static
    {
      a = 0;
    }

    public static final class Proxy
      implements i
    {
      public final IBinder a;

      public Proxy(IBinder remote)
      {
        a = remote;
      }

      @Override
      public final IBinder asBinder()
      {
        return a;
      }

      @Override
      public final void m(l.e callbacks, String first, String second, String third)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The write order must match the order in which the remote side reads, starting with the
          // token it checks.
          data.writeInterfaceToken("com.google.android.youtube.player.internal.IServiceBroker");
          data.writeStrongBinder(callbacks);
          data.writeInt(1202);
          data.writeString(first);
          data.writeString(second);
          data.writeString(third);
          data.writeInt(0);
          // Flags of 0 make this a blocking two-way call, so the reply is complete when
          // readException runs. The finally block recycles both parcels even when either call
          // throws.
          a.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
