package androidx.compose.animation.core

import kotlinx.coroutines.channels.h

// Sends the captured value to the channel
class c(@JvmField val a: h<Any?>, @JvmField val b: Any?) : () -> Unit {
    override fun invoke() {
        // Each invoke repeats the call with the same b, so two calls pass it twice.
        a.s(b)
    }
}
