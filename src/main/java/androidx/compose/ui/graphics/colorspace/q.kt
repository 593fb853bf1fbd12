package androidx.compose.ui.graphics.colorspace

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import com.valmerix.fragment.PartnerFragment

/** Shared listener that forwards each callback to the wrapped target object. */
class q(@JvmField val a: Any?) : j, io.reactivex.rxjava3.functions.f<Any?>, NestedScrollView.c {
    override fun c(view: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        val fragment = a as PartnerFragment
        val rect = Rect()
        fragment.binding.scrollView.getHitRect(rect)
        // Logs the footer event once per fragment instance, the first time the footer is visible
        // inside the scroll view.
        if (fragment.binding.watermarkFooter.c().getLocalVisibleRect(rect) && !fragment.watermarkFooterLogged) {
            fragment.firebaseAnalytics.logEvent("PartnerScr_Watermark_Footer", null)
            fragment.watermarkFooterLogged = true
        }
    }

    override fun e(d: Double): Double {
        val function = a as v
        // For example, with a = 2, b = 1, c = 0 and e = 1, an input of 3 gives 9. Inputs below e
        // are scaled by d.
        return if (d >= function.e) Math.pow(function.b * d + function.c, function.a) else d * function.d
    }

    override fun accept(o: Any?) {
        (a as (Any?) -> Any?).invoke(o)
    }
}
