/*
 * Gives the Int value of a keyframe at a given progress: g forwards to l, which needs both
 * keyframe.b and keyframe.c set, and otherwise throws IllegalStateException.
 */
package com.airbnb.lottie.animation.keyframe

import kotlin.jvm.internal.B

class b(
    keyframes: List<com.airbnb.lottie.value.a<Int>>
) : com.airbnb.lottie.animation.keyframe.g<Int>(keyframes) {

    override fun g(keyframe: com.airbnb.lottie.value.a<Int>, keyframeProgress: Float): Int {
        return l(keyframe, keyframeProgress)
    }

    fun l(keyframe: com.airbnb.lottie.value.a<Int>, keyframeProgress: Float): Int {
        if (keyframe.b == null || keyframe.c == null) {
            throw java.lang.IllegalStateException("Missing values for keyframe.")
        }
        val customValue = e?.let {
            e()
            it.c(keyframe.b, keyframe.c) as Int?
        }
        // If e is absent or its c call gives null, the value falls through to B.t on the two ends,
        // with the progress first passed through f.b with bounds 0 and 1.
        if (customValue != null) {
            return customValue
        }
        return B.t(
            com.airbnb.lottie.utils.f.b(keyframeProgress, 0.toFloat(), 1f),
            keyframe.b!!, keyframe.c!!
        )
    }
}
