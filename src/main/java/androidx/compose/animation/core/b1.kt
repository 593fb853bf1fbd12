/*
 * Wraps a in a new a1 on each call; the scope is ignored.
 */
package androidx.compose.animation.core

class b1(
    @JvmField val a: w0<Any?>
) : (androidx.compose.runtime.u0) -> a1 {

    override fun invoke(
        scope: androidx.compose.runtime.u0
    ): a1 = a1(a)
}
