/*
 * Holds fling math and assorted static layout, timing and string helpers behind a dialog listener
 * whose click does nothing. The companion's init fills a_4 with 101 samples of a curve at progress
 * 0, 0.01 … 1, and a(Float) interpolates that table linearly into a FlingResult of distance and
 * velocity. The four intrinsic helpers share one pattern: wrap a measurable for min or max width
 * or height, cap the other axis at size, and measure through the node. The remaining helpers are
 * stateless and independent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.animation

import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.layout.DefaultIntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.NewApiInterface
import com.valmerix.retrofit2.RestClient
import java.util.concurrent.TimeUnit

class a(@Suppress("UNUSED_PARAMETER") i: Int) : com.valmerix.commondialog.DialogButton.Listener {

    override fun onDialogButtonClick() {}

    class FlingResult(@JvmField val distanceCoefficient: Float, @JvmField val velocityCoefficient: Float) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingResult) return false
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // matches the bit-based hashCode below, so equal results hash alike.
            return java.lang.Float.compare(this.distanceCoefficient, other.distanceCoefficient) == 0 &&
                    java.lang.Float.compare(this.velocityCoefficient, other.velocityCoefficient) == 0
        }

        override fun hashCode(): Int {
            return (java.lang.Float.floatToIntBits(this.distanceCoefficient) * 31) +
                    java.lang.Float.floatToIntBits(this.velocityCoefficient)
        }

        override fun toString(): String {
            return "FlingResult(distanceCoefficient=" + this.distanceCoefficient +
                    ", velocityCoefficient=" + this.velocityCoefficient + ')'
        }
    }

    companion object {
        /**
         * a_4[i] holds the curve value at progress i / 100; the table is written only in init and
         * is read by a(Float).
         */
        @JvmField
        val a_4 = FloatArray(101)

        init {
            val derivative = FloatArray(101)
            // start is kept across iterations, so each bisection begins at the previous root; this
            // relies on the roots growing as progress grows.
            var start = 0.0f
            var derivativeStart = 0.0f

            for (i in 0 until 100) {
                val progress = i.toFloat() / 100f
                var end = 1.0f
                var mid = 0.0f
                var p = 0.0f
                var inv_p = 0.0f
                var cube = 0.0f

                // Bisects mid in [start, end] until 3·mid·(1−mid)·(0.35·mid + 0.175·(1−mid)) +
                // mid³ is within 1e-5 of progress. For progress 0, the first mid of 0.5 gives
                // about 0.32, so end moves down toward 0.
                while (true) {
                    mid = (end - start) / 2.0f + start
                    inv_p = 1.0f - mid
                    p = mid * 3.0f * inv_p
                    cube = mid * mid * mid
                    val flightTimeFactor = (mid * 0.35000002f + inv_p * 0.175f) * p + cube

                    if (Math.abs(flightTimeFactor - progress) < 1e-5) break
                    if (flightTimeFactor > progress) {
                        end = mid
                    } else {
                        start = mid
                    }
                }

                // The root found above is fed into a second curve, 3·mid·(1−mid)·(0.5·(1−mid) +
                // mid) + mid³, and the result is the stored sample.
                val horizontalPosition = (inv_p * 0.5f + mid) * p + cube
                a_4[i] = horizontalPosition

                end = 1.0f

                while (true) {
                    mid = (end - derivativeStart) / 2.0f + derivativeStart
                    inv_p = 1.0f - mid
                    p = mid * 3.0f * inv_p
                    cube = mid * mid * mid

                    val query = (inv_p * 0.5f + mid) * p + cube

                    if (Math.abs(query - progress) < 1e-5) break
                    if (query > progress) {
                        end = mid
                    } else {
                        derivativeStart = mid
                    }
                }

                val output = (mid * 0.35000002f + inv_p * 0.175f) * p + cube
                derivative[i] = output
            }

            derivative[100] = 1.0f
            // The loop stops at 99, so the last sample is pinned to exactly 1.
            a_4[100] = 1.0f
        }

        @JvmStatic
        fun a(normalizedTime: Float): FlingResult {
            // Truncation picks the segment. For example, 0.255 gives index 25, between progress
            // 0.25 and 0.26, while 1.0 or more gives 100 and takes the end branch.
            val curveIndex = (100 * normalizedTime).toInt()

            val velocityCoefficient: Float
            val distanceCoefficient: Float

            if (curveIndex < 100) {
                val tStart = curveIndex.toFloat() / 100f
                val nextIndex = curveIndex + 1
                val tEnd = nextIndex.toFloat() / 100f
                val curveStart = a_4[curveIndex]
                val curveEnd = a_4[nextIndex]
                // Velocity is the segment slope, the table difference divided by 0.01; for index
                // 25 it is (a_4[26] − a_4[25]) × 100.
                val slope = (curveEnd - curveStart) / (tEnd - tStart)
                velocityCoefficient = slope
                // The distance comes from d.d, given the time, the segment start, the slope and
                // the start sample.
                distanceCoefficient = androidx.appcompat.graphics.drawable.d.d(normalizedTime, tStart, slope, curveStart)
            } else {
                // At or past the end of the table, the result is full distance and zero velocity.
                velocityCoefficient = 0.0f
                distanceCoefficient = 1.0f
            }

            return FlingResult(distanceCoefficient, velocityCoefficient)
        }

        // Sum of the spec's two millisecond values, in nanoseconds
        @JvmStatic
        fun a(
            vectorizedAnimationSpec: VectorizedDurationBasedAnimationSpec<AnimationVector>,
            initialValue: AnimationVector,
            targetValue: AnimationVector,
            initialVelocity: AnimationVector
        ): Long {
            // Only delay and duration are read, and the vectors are ignored. For example, a
            // duration of 300 and a delay of 50 give 350 × 1,000,000 = 350,000,000.
            val offset = vectorizedAnimationSpec.delayMillis
            return (vectorizedAnimationSpec.durationMillis + offset) * 1000000L
        }

        @JvmStatic
        fun c(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, size: Int): Int {
            // For the max intrinsic height, the measurable reports max-intrinsic heights, the
            // width is capped at size, and the node's measured height is returned. d, e and f
            // differ only in min or max and in which axis is capped.
            val wrapped = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height)
            val constraints = androidx.compose.ui.unit.Constraints(maxWidth = size)
            return with(node) { IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(wrapped, constraints) }.height
        }

        @JvmStatic
        fun d(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, size: Int): Int {
            val wrapped = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width)
            val constraints = androidx.compose.ui.unit.Constraints(maxHeight = size)
            return with(node) { IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(wrapped, constraints) }.width
        }

        @JvmStatic
        fun e(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, size: Int): Int {
            val wrapped = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height)
            val constraints = androidx.compose.ui.unit.Constraints(maxWidth = size)
            return with(node) { IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(wrapped, constraints) }.height
        }

        @JvmStatic
        fun f(node: LayoutModifierNode, scope: IntrinsicMeasureScope, measurable: androidx.compose.ui.layout.IntrinsicMeasurable, size: Int): Int {
            val wrapped = DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width)
            val constraints = androidx.compose.ui.unit.Constraints(maxHeight = size)
            return with(node) { IntrinsicsMeasureScope(scope, scope.layoutDirection).measure(wrapped, constraints) }.width
        }

        @JvmStatic
        fun g(params: CommonParams): NewApiInterface {
            params.getMap().toString()
            // Returns RestClient.getApiService() whatever params holds.
            return RestClient.getApiService()
        }

        @JvmStatic
        fun h(unit: TimeUnit, amount: Long, secondsUnit: TimeUnit, total: Long): Long {
            // The whole-minute count of amount is read as a count in secondsUnit and turned into
            // seconds. For example, SECONDS, 125, MINUTES, 200 gives 2 minutes, which is 120
            // seconds, so the result is 200 − 120 = 80; the leftover 5 seconds are dropped.
            return total - secondsUnit.toSeconds(unit.toMinutes(amount))
        }

        @JvmStatic
        fun i(first: String, second: String, third: String): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun j(builder: StringBuilder, value: Float, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun k(first: String, firstNumber: Int, second: String, secondNumber: Int, third: String): StringBuilder {
            return StringBuilder(first).append(firstNumber).append(second).append(secondNumber).append(third)
        }

        @JvmStatic
        fun l(first: String, second: String): StringBuilder {
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        fun m(
            list: ArrayList<Any?>,
            item: String,
            key: Int,
            map: HashMap<Any?, Any?>,
            value: ArrayList<Any?>,
            capacity: Int
        ): ArrayList<Any?> {
            // Adds item to list and maps key to value, then returns a new empty list with the
            // given capacity rather than list.
            list.add(item)
            map.put(key, value)
            return ArrayList(capacity)
        }

        @JvmStatic
        fun o(modifier: androidx.compose.ui.Modifier, weight: Float): androidx.compose.ui.Modifier {
            // Zero, negative and NaN weights fail here with IllegalArgumentException; the element
            // is added with fill set to true.
            require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
            return modifier.then(LayoutWeightElement(weight, true))
        }
    }
}
