/*
 * Groups unrelated callbacks with stateless static helpers. As an instance it enables event
 * deactivation when a feature check reports enabled, maps doubles through a piecewise curve, and
 * reads a successful task's result as ReviewInfo. The companion builds bundles, maps and strings,
 * writes shared preferences, styles text views, and computes Compose intrinsic sizes by running a
 * measure policy over wrapped children. Helpers that take a StringBuilder or an editor change the
 * caller's object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.core.content.ContextCompat
import com.valmerix.util.TapAwareLinearLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import android.content.SharedPreferences
import android.graphics.Typeface
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.NodeCoordinator
import com.valmerix.retrofit2.CommonParams

public class b : DoubleFunction, OnCompleteListener<Any?>, com.facebook.internal.FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // A class the crash shield already flags is skipped, and any throwable from enable
            // goes to the handler instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.eventdeactivation.EventDeactivationManager::class.java)) {
                try {
                    com.facebook.appevents.eventdeactivation.EventDeactivationManager.enable()
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.eventdeactivation.EventDeactivationManager::class.java)
                }
            }
        }
    }

    // Sign-preserving piecewise gamma transfer function
    override fun invoke(value: Double): Double {
        // Example: -0.002 is below the threshold, so d = 0.002 / 0.0773994 ≈ 0.02584 and the
        // result is -0.02584; 0.5 takes the power branch, (0.74915 - 0.05213) / 0.94787 ≈ 0.7354.
        val abs: Double = Math.abs(value)
        val d: Double
        d = if (abs < 0.0031308049535603718) {
            abs / 0.07739938080495357
        } else {
            (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
        }
        // Restoring the sign makes the curve odd, f(-x) = -f(x), and -0.0 stays -0.0.
        return Math.copySign(d, value)
    }

    override fun onComplete(task: Task<Any?>) {
        // task.result throws on a failed task, so it is read only after isSuccessful; the nullable
        // cast tolerates a null result.
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo? = task.result as ReviewInfo?
        }
    }

    public companion object {
        @JvmStatic
        public fun a(scale: Int, factor: Int, offset1: Int, offset2: Int): Int {
            // Integer division runs first and truncates: a(7, 2, 3, 1) is 7 / 2 = 3, times 3 is 9,
            // plus 1 is 10; a factor of 0 throws ArithmeticException.
            return scale / factor * offset1 + offset2
        }

        @JvmStatic
        public fun d(sb: StringBuilder, number: Int, symbol: Char): String {
            // The caller's builder keeps the appended text, and the whole accumulated string is
            // returned; c.toString relies on this to add the swipe edge and the closing brace.
            sb.append(number)
            sb.append(symbol)
            return sb.toString()
        }

        @JvmStatic
        public fun booleanBundle(
            key1: String,
            key2: String,
            value1: Boolean,
            value2: Boolean
        ): Bundle {
            val bundle: Bundle = Bundle()
            // If key1 equals key2, the second put replaces the first, leaving one entry that holds
            // value2.
            bundle.putBoolean(key1, value1)
            bundle.putBoolean(key2, value2)
            return bundle
        }


        @JvmStatic
        public fun f(key: String, value: Map<*, *>): Map<*, *> {
            return mapOf(Pair(key, value))
        }

        @JvmStatic
        public fun i(
            sb: StringBuilder,
            number: Int,
            code: String,
            message: String,
            levelName: String
        ) {
            // The parts are appended in this order with no separators: 5, "E1", "fail", "WARN"
            // give "5E1failWARN".
            sb.append(number)
            sb.append(code)
            sb.append(message)
            sb.append(levelName)
        }


        @JvmStatic
        public fun colorLabelAndSelect(
            activity: Activity,
            id: Int,
            textView: TextView,
            layout: TapAwareLinearLayout,
            selected: Boolean
        ) {
            // id is a color resource id resolved through the activity, not a color value.
            textView.setTextColor(ContextCompat.getColor(activity, id))
            layout.setSelected(selected)
        }

        @JvmStatic
        internal fun a(measurePolicy: MeasurePolicy, coordinator: NodeCoordinator, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.DefaultIntrinsicMeasurable>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.DefaultIntrinsicMeasurable(
                        list[i1] as androidx.compose.ui.layout.IntrinsicMeasurable,
                        androidx.compose.ui.layout.IntrinsicMinMax.Max,
                        androidx.compose.ui.layout.IntrinsicWidthHeight.Height
                    )
                )
            }
            // Each child is wrapped as a max-height intrinsic measurable, and every element must
            // be an IntrinsicMeasurable or the cast throws. Width is capped at i, with min 0 and
            // unbounded height, so the returned height is the max intrinsic height for that width.
            return with(measurePolicy) { androidx.compose.ui.layout.IntrinsicsMeasureScope(coordinator, coordinator.layoutDirection)
                .measure(
                    list1,
                    androidx.compose.ui.unit.Constraints(maxWidth = i)
                ) }
                .height
        }

        @JvmStatic
        internal fun b(measurePolicy: MeasurePolicy, coordinator: NodeCoordinator, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.DefaultIntrinsicMeasurable>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.DefaultIntrinsicMeasurable(
                        list[i1] as androidx.compose.ui.layout.IntrinsicMeasurable,
                        androidx.compose.ui.layout.IntrinsicMinMax.Max,
                        androidx.compose.ui.layout.IntrinsicWidthHeight.Width
                    )
                )
            }
            // Same as above with max-width wrappers and height capped at i; returns the max
            // intrinsic width.
            return with(measurePolicy) { androidx.compose.ui.layout.IntrinsicsMeasureScope(coordinator, coordinator.layoutDirection)
                .measure(
                    list1,
                    androidx.compose.ui.unit.Constraints(maxHeight = i)
                ) }
                .width
        }

        @JvmStatic
        internal fun c(measurePolicy: MeasurePolicy, coordinator: NodeCoordinator, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.DefaultIntrinsicMeasurable>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.DefaultIntrinsicMeasurable(
                        list[i1] as androidx.compose.ui.layout.IntrinsicMeasurable,
                        androidx.compose.ui.layout.IntrinsicMinMax.Min,
                        androidx.compose.ui.layout.IntrinsicWidthHeight.Height
                    )
                )
            }
            // Min-height wrappers with width capped at i; returns the min intrinsic height.
            return with(measurePolicy) { androidx.compose.ui.layout.IntrinsicsMeasureScope(coordinator, coordinator.layoutDirection)
                .measure(
                    list1,
                    androidx.compose.ui.unit.Constraints(maxWidth = i)
                ) }
                .height
        }

        @JvmStatic
        internal fun d(measurePolicy: MeasurePolicy, coordinator: NodeCoordinator, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.DefaultIntrinsicMeasurable>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.DefaultIntrinsicMeasurable(
                        list[i1] as androidx.compose.ui.layout.IntrinsicMeasurable,
                        androidx.compose.ui.layout.IntrinsicMinMax.Min,
                        androidx.compose.ui.layout.IntrinsicWidthHeight.Width
                    )
                )
            }
            // Min-width wrappers with height capped at i; returns the min intrinsic width.
            return with(measurePolicy) { androidx.compose.ui.layout.IntrinsicsMeasureScope(coordinator, coordinator.layoutDirection)
                .measure(
                    list1,
                    androidx.compose.ui.unit.Constraints(maxHeight = i)
                ) }
                .width
        }


        @JvmStatic
        fun f(editor: SharedPreferences.Editor, prefKey: String, value: Boolean, sharedPreferences: SharedPreferences): SharedPreferences.Editor {
            // commit writes synchronously, and let discards its Boolean result. The returned
            // editor is a fresh one from sharedPreferences, not the one passed in, so later puts
            // on it need their own commit or apply.
            val editor2 = editor.putBoolean(prefKey, value).commit().let { sharedPreferences.edit() }
            return editor2
        }

        @JvmStatic
        fun booleanBundle(key1: String, value1: Boolean, key2: String, value2: Boolean): Bundle {
            // The parameter order differs from the other booleanBundle, which keeps the two
            // overloads distinct on the JVM.
            val bundle = Bundle()
            bundle.putBoolean(key1, value1)
            bundle.putBoolean(key2, value2)
            return bundle
        }

        @JvmStatic
        fun commonParamsOf(key: String, value: String): CommonParams.Builder {
            val commonParams = CommonParams.Builder()
            commonParams.add(key, value)
            return commonParams
        }

        @JvmStatic
        fun i(stringBuilder: StringBuilder, intValue: Int, charValue: Char): String {
            // Works like d: it mutates the given builder and returns all of its contents, not just
            // the two appended values.
            stringBuilder.append(intValue)
            stringBuilder.append(charValue)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun putIntPref(sharedPreferences: SharedPreferences, prefKey: String, value: Int) {
            // apply updates the in-memory values at once and writes to disk in the background,
            // reporting no success or failure.
            sharedPreferences.edit().putInt(prefKey, value).apply()
        }

        @JvmStatic
        fun k(textView1: TextView, color1: Int, textView2: TextView, typeface: Typeface, color2: Int) {
            // Only the second view gets the typeface. Both colors are resolved color ints, unlike
            // the resource id taken by colorLabelAndSelect.
            textView1.setTextColor(color1)
            textView2.typeface = typeface
            textView2.setTextColor(color2)
        }

        // message only served the null check of the activity, which is never null here
        @JvmStatic
        fun showNoInternet(learnFragmentNew: androidx.fragment.app.Fragment, message: String) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val fragmentActivity = learnFragmentNew.requireActivity()
            kotlin.jvm.internal.f0.showNoInternet(fragmentActivity)
        }

        /** Removes prefKey from the preferences. */
        @JvmStatic
        fun removePref(sharedPreferences: SharedPreferences, prefKey: String) {
            // Removing a key that is not present changes nothing; the write is applied
            // asynchronously, as in putIntPref.
            sharedPreferences.edit().remove(prefKey).apply()
        }
    }
}
