/*
 * Interpolates shape data between a keyframe's start and end, index by index. Results go into one
 * d instance, i, which is built once in init and returned by every g call, so each call overwrites
 * the previous result.
 */
package com.airbnb.lottie.animation.keyframe

import kotlin.jvm.internal.B

class e(
    keyframes: List<com.airbnb.lottie.value.a<com.airbnb.lottie.model.content.d>>
) : com.airbnb.lottie.animation.keyframe.g<com.airbnb.lottie.model.content.d>(keyframes) {

    @JvmField
    val i: com.airbnb.lottie.model.content.d

    init {
        // keyframes[0] throws if the list is empty, and a null first value gives zero-length
        // arrays.
        val initialShapeData = keyframes[0].b
        val numCurves = initialShapeData?.b?.size ?: 0
        i = com.airbnb.lottie.model.content.d(FloatArray(numCurves), IntArray(numCurves))
    }

    override fun g(
        keyframe: com.airbnb.lottie.value.a<com.airbnb.lottie.model.content.d>,
        keyframeProgress: Float
    ): com.airbnb.lottie.model.content.d {
        val startShapeData = keyframe.b!!
        val endShapeData = keyframe.c!!
        // Both ends must hold the same number of entries; for example, 3 vs 4 throws.
        if (startShapeData.b.size != endShapeData.b.size) {
            throw IllegalArgumentException(
                "Cannot interpolate between gradients. Lengths vary (${startShapeData.b.size} vs ${endShapeData.b.size})"
            )
        }
        for (i in startShapeData.b.indices) {
            this.i.a[i] = com.airbnb.lottie.utils.f.d(startShapeData.a[i], endShapeData.a[i], keyframeProgress)
            this.i.b[i] = B.t(keyframeProgress, startShapeData.b[i], endShapeData.b[i])
        }
        // Callers get the shared i itself, so they must read it before the next g call.
        return this.i
    }
}
