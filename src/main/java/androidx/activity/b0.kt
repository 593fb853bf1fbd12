/*
 * Adapts a no-argument lambda into a platform back callback, running it on each back invocation.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class b0(@JvmField val a: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        a.invoke()
    }
}
