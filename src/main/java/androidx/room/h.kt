/*
 * Routes incoming Binder transactions for the multi-instance invalidation service interface to the
 * MultiInstanceInvalidationService.a subclass that extends this class. Codes 1 to 3 each read
 * their arguments in a fixed order and call into that subclass or its outer service. A descriptor
 * query returns the interface name, and any other code falls back to Binder's own handling.
 * Callback binders from the same process are used directly; otherwise a new f is created with the
 * binder stored in its a.
 */
package androidx.room

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

abstract class h : Binder(), IInterface {
    final override fun asBinder(): IBinder {
        return this
    }

    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Every code from 1 to 0xFFFFFF must start with this interface token, or enforceInterface
        // throws before any argument is read.
        if (code in 1..0xFFFFFF) {
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationService")
        }
        // This code sits outside the checked range and is answered with only the descriptor
        // string, with no exception header.
        if (code == 1598968902) {
            reply!!.writeString("androidx.room.IMultiInstanceInvalidationService")
            return true
        } else {
            val imicb: IMultiInstanceInvalidationCallback?
            when (code) {
                1 -> {
                    val obj = data.readStrongBinder()
                    if (obj == null) {
                        imicb = null as IMultiInstanceInvalidationCallback?
                    } else {
                        val queryLocalInterface = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback")
                        // A null or non-callback local interface means the binder belongs to
                        // another process.
                        if (queryLocalInterface == null || queryLocalInterface !is IMultiInstanceInvalidationCallback) {
                            val proxy = f()
                            imicb = proxy
                            proxy.a = obj
                        } else {
                            imicb = queryLocalInterface
                        }
                    }
                    // Arguments are read in the order the caller wrote them: binder first, then
                    // the name.
                    val name = data.readString()
                    val serviceBinder: MultiInstanceInvalidationService.a = this as MultiInstanceInvalidationService.a
                    val result = serviceBinder.f0(imicb!!, name)
                    // The success header must come before the int, because the caller reads the
                    // status first and then the result from f0.
                    reply!!.writeNoException()
                    reply.writeInt(result)
                    return true
                }
                2 -> {
                    val obj2 = data.readStrongBinder()
                    if (obj2 == null) {
                        imicb = null as IMultiInstanceInvalidationCallback?
                    } else {
                        val queryLocalInterface2 = obj2.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback")
                        if (queryLocalInterface2 == null || queryLocalInterface2 !is IMultiInstanceInvalidationCallback) {
                            val proxy = f()
                            imicb = proxy
                            proxy.a = obj2
                        } else {
                            imicb = queryLocalInterface2
                        }
                    }
                    val clientId = data.readInt()
                    val serviceBinder: MultiInstanceInvalidationService.a = this as MultiInstanceInvalidationService.a
                    val imics = serviceBinder.`this$0`
                    // Holding c's lock makes unregistering the callback and removing the client id
                    // from b happen as one step for any other code that locks c.
                    synchronized(imics.c) {
                        imics.c.unregister(imicb!!)
                        imics.b.remove(clientId)
                    }
                    reply!!.writeNoException()
                    return true
                }
                3 -> {
                    val i2 = data.readInt()
                    val createStringArray = data.createStringArray()
                    val serviceBinder: MultiInstanceInvalidationService.a = this as MultiInstanceInvalidationService.a
                    // The int is read before the string array, and no reply or status is written
                    // for this code.
                    serviceBinder.e0(createStringArray, i2)
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        }
    }
}
