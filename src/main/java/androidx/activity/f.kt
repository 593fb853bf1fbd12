/*
 * Routes lifecycle events by a. For 0 it forwards to ComponentActivity.s. Otherwise it sets flag f
 * on b to true at ON_START and false at ON_STOP, and leaves it unchanged for other events.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// a selects which observer behaviour applies to b
class f(@JvmField val b: Any?, @JvmField val a: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (a) {
            0 -> {
                ComponentActivity.s(b as ComponentActivity, source, event)
            }

            else -> {
                val newRef = b as androidx.savedstate.c
                if (event == Lifecycle.Event.ON_START) {
                    newRef.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    newRef.f = false
                }
            }
        }

    }
}
