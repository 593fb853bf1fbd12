package androidx.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.compose.ui.graphics.colorspace.h
import androidx.core.content.ContextCompat
import com.valmerix.util.TapAwareLinearLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

public class b : h, OnCompleteListener<Any?>, com.facebook.internal.n.a {
    /**
     * Setup runs only when enabled is true; a false call does nothing.
     */
    override fun c(enabled: Boolean) {
        if (enabled) {
            val manager = com.facebook.appevents.eventdeactivation.a.a_4
            // The body is skipped when the crash-shield check for the class reports true. Any
            // throwable from it goes to the crash-shield handler instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.eventdeactivation.a::class.java)) {
                try {
                    com.facebook.appevents.eventdeactivation.a.b = true
                    manager.a()
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(th, com.facebook.appevents.eventdeactivation.a::class.java)
                }
            }
        }
    }

    // Sign-preserving piecewise gamma transfer function
    override fun e(value: Double): Double {
        val abs: Double = Math.abs(value)
        val d: Double
        // Below the threshold the curve is linear, above it a power curve. Example: -0.001 gives
        // 0.001 / 0.0774 ≈ 0.0129, returned as -0.0129.
        d = if (abs < 0.0031308049535603718) {
            abs / 0.07739938080495357
        } else {
            (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
        }
        // d is computed from the magnitude only, so copySign puts the input's sign back. This
        // makes negative inputs mirror positive ones.
        return Math.copySign(d, value)
    }

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo? = task.result as ReviewInfo?
        }
    }

    public companion object {
        @JvmStatic
        public fun a(scale: Int, factor: Int, offset1: Int, offset2: Int): Int {
            // Integer division happens first and truncates, so a(7, 2, 3, 1) = 3 * 3 + 1 = 10, not
            // 11.5.
            return scale / factor * offset1 + offset2
        }

        @JvmStatic
        public fun d(sb: StringBuilder, number: Int, symbol: Char): String {
            // sb is mutated, and the returned text includes whatever sb already held.
            sb.append(number)
            sb.append(symbol)
            return sb.toString()
        }

        @JvmStatic
        public fun b(
            key1: String,
            key2: String,
            value1: Boolean,
            value2: Boolean
        ): Bundle {
            // If key1 equals key2, value2 overwrites value1.
            val bundle: Bundle = Bundle()
            bundle.putBoolean(key1, value1)
            bundle.putBoolean(key2, value2)
            return bundle
        }

        @JvmStatic
        public fun g(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            com.payu.socketverification.util.a.d(first)
            com.payu.socketverification.util.a.d(second)
            com.payu.socketverification.util.a.d(third)
            com.payu.socketverification.util.a.d(fourth)
            com.payu.socketverification.util.a.d(fifth)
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
            sb.append(number)
            sb.append(code)
            sb.append(message)
            sb.append(levelName)
        }

        @JvmStatic
        public fun j(oct: org.bouncycastle.asn1.z, num: Int): ByteArray {
            return org.bouncycastle.asn1.b.s(oct.u(num)).u()
        }

        @JvmStatic
        public fun h(
            activity: Activity,
            id: Int,
            textView: TextView,
            layout: TapAwareLinearLayout,
            selected: Boolean
        ) {
            // id must be a color resource id; it is resolved against activity.
            textView.setTextColor(ContextCompat.getColor(activity, id))
            layout.setSelected(selected)
        }
    }
}
