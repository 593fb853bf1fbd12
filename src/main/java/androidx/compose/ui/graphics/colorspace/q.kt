/*
 * Same single-target pattern as above: the scroll handler logs the partner footer event once the
 * footer shows and sets the fragment's flag, invoke evaluates a curve for a TransferParameters
 * target, and accept calls a Kotlin function target.
 */
package androidx.compose.ui.graphics.colorspace

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import com.valmerix.fragment.PartnerFragment

/** Shared listener that forwards each callback to the wrapped target object. */
class q(@JvmField val a: Any?) : io.reactivex.rxjava3.functions.Consumer<Any>, NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = a as PartnerFragment
        val rect = Rect()
        fragment.binding.nestedScrollView.getHitRect(rect)
        if (fragment.binding.watermarkFooter.root.getLocalVisibleRect(rect) && !fragment.watermarkFooterLogged) {
            fragment.analytics.logEvent("PartnerScr_Watermark_Footer", null)
            fragment.watermarkFooterLogged = true
        }
    }

    // The transfer function of compose's (module-internal) DoubleFunction for TransferParameters.
    fun invoke(d: Double): Double {
        val function = a as TransferParameters
        // Power branch from d upward and linear below it, reading only a, b, c, d and gamma. With
        // a=1, b=0, c=0.5, d=0.1 and gamma 2, an input of 0.05 gives 0.025 and 0.5 gives 0.25.
        return if (d >= function.d) Math.pow(function.a * d + function.b, function.gamma) else d * function.c
    }

    override fun accept(o: Any) {
        (a as (Any?) -> Any?).invoke(o)
    }
}
