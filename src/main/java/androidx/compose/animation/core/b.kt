/*
 * Holds an animated value together with its running flag d, target e, state c_3 and bounds, using
 * converter a to go from T to V with a() and back with b(). d(T) sets the value at once, while
 * companion b runs an animation spec; both pass their body to n0 together with f. Both finish by
 * calling d() on c_3.c_3, setting c_3.d to Long.MIN_VALUE and clearing d, and the cancellation
 * path in b does the same, so any change to that reset belongs in all three places.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.lazy.layout.o
import androidx.compose.runtime.ParcelableSnapshotMutableState
import java.util.concurrent.CancellationException

class b<T, V : q>(
    initialValue: T,
    typeConverter: e1<T, V>,
    @JvmField val b_4: T? = null,
    label: String = "Animatable"
) {

    @JvmField
    val a: e1<T, V> = typeConverter

    @JvmField
    val c_3: m<T, V> = m(typeConverter, initialValue, null, 60)

    @JvmField
    val d: ParcelableSnapshotMutableState<Boolean> = androidx.compose.ui.input.key.c.V(false)

    @JvmField
    val e: ParcelableSnapshotMutableState<T> = androidx.compose.ui.input.key.c.V(initialValue)

    @JvmField
    val f: m0 = m0()

    @JvmField
    val g: V

    @JvmField
    val h: V

    @JvmField
    val i: V

    @JvmField
    val j_3: V

    init {
        q0(b_4, 3)
        // Every component is set to −∞ here and to +∞ in the upper vector, so no finite component
        // falls outside these bounds.
        val lowerVector = typeConverter.a().invoke(initialValue)
        for (index in 0 until lowerVector.b()) {
            lowerVector.e(Float.NEGATIVE_INFINITY, index)
        }
        g = lowerVector
        val upperVector = a.a().invoke(initialValue)
        for (index in 0 until upperVector.b()) {
            upperVector.e(Float.POSITIVE_INFINITY, index)
        }
        h = upperVector
        // While i and j_3 equal g and h, the clamp in a returns values unchanged.
        i = g
        j_3 = h
    }

    // Stops any running animation and sets the value at once, clamped into the bounds
    suspend fun d(targetValue: T) {
        val block: suspend () -> kotlin.Unit = {
            val state = c_3
            state.c_3.d()
            state.d = Long.MIN_VALUE
            d.value = false
            val clamped = b.a(this@b, targetValue)
            c_3.b.value = clamped
            e.value = clamped
        }
        kotlinx.coroutines.g0.c(n0(k0.Default, f, block, null))
    }

    fun c(): T {
        return c_3.value
    }

    companion object {
        // Clamps the value into [i, j_3] once those bounds differ from the unbounded ones
        @JvmStatic
        fun <T, V : q> a(animatable: b<T, V>, value: T): T {
            // A component outside [lower, upper] is replaced by o.q of the value and both bounds.
            // The vector is converted back to T only if some component changed; otherwise the
            // original value object is returned.
            var result = value
            val lower = animatable.i
            val upper = animatable.j_3
            if (lower != animatable.g || upper != animatable.h) {
                val converter = animatable.a
                val vector = converter.a().invoke(result)
                var clamped = false
                for (index in 0 until vector.b()) {
                    if (vector.a(index) < lower.a(index) || vector.a(index) > upper.a(index)) {
                        vector.e(o.q(vector.a(index), lower.a(index), upper.a(index)), index)
                        clamped = true
                    }
                }
                if (clamped) {
                    result = converter.b().invoke(vector)
                }
            }
            return result
        }

        // Runs the animation under the mutex; the state is reset when it ends or is cancelled
        @JvmStatic
        suspend fun <T, V : q> b(animatable: b<T, V>, targetValue: T, animationSpec: k<T>): Any? {
            // The stored vector c_3.c_3 is turned into T and then back into V to pass to v0.
            val initialVelocity = animatable.a.b().invoke(animatable.c_3.c_3)
            val animation = v0(
                animationSpec,
                animatable.a,
                animatable.c(),
                targetValue,
                animatable.a.a().invoke(initialVelocity)
            )
            val startTime = animatable.c_3.d
            // No per-frame callback is passed on this path
            val onFrame: ((b<T, V>) -> kotlin.Unit)? = null
            val block: suspend () -> i<T, V> = {
                try {
                    animatable.c_3.c_3 = animatable.a.a().invoke(initialVelocity)
                    animatable.e.value = animation.g()
                    animatable.d.value = true
                    val current = animatable.c_3
                    val endState = m(
                        current.a,
                        current.value,
                        kotlin.jvm.internal.f0.y(current.c_3),
                        current.d,
                        Long.MIN_VALUE,
                        current.f
                    )
                    // This is set when a frame's value lies outside the bounds. That frame stores
                    // the clamped value in both states, sets the frame's i to false and calls its
                    // d, and the end reason becomes BoundReached instead of Finished.
                    var boundReached = false
                    s0.a(endState, animation, startTime) {
                        s0.e(this, animatable.c_3)
                        val clamped = b.a(animatable, this.a())
                        if (clamped != this.a()) {
                            animatable.c_3.b.value = clamped
                            endState.b.value = clamped
                            onFrame?.invoke(animatable)
                            this.i.value = false
                            this.d.invoke()
                            boundReached = true
                        } else {
                            onFrame?.invoke(animatable)
                        }
                    }
                    val reason = if (boundReached) h.BoundReached else h.Finished
                    val state = animatable.c_3
                    state.c_3.d()
                    state.d = Long.MIN_VALUE
                    animatable.d.value = false
                    i(endState, reason)
                } catch (e: CancellationException) {
                    val state = animatable.c_3
                    state.c_3.d()
                    state.d = Long.MIN_VALUE
                    animatable.d.value = false
                    throw e
                }
            }
            return kotlinx.coroutines.g0.c(n0(k0.Default, animatable.f, block, null))
        }
    }
}
