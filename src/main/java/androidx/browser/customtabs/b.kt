/*
 * Static helpers with no shared state: merging Compose text foreground styles, a fallback for
 * unspecified styles, awaiting one pointer event, logging an analytics event, adding a request
 * parameter, and short string and integer joins. Each call is independent, so they can be used in
 * any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.browser.customtabs

import android.os.Bundle
import android.util.Log
import com.valmerix.retrofit2.CommonParams
import com.google.firebase.analytics.FirebaseAnalytics

/** R8 outline holder: compose text-style merge helpers and the app's request-parameter and logging helpers. */
object b {
    // Merges two foreground styles; when both carry a brush, the second one's brush is kept
    @JvmStatic
    internal fun a(
        first: androidx.compose.ui.text.style.TextForegroundStyle,
        second: androidx.compose.ui.text.style.TextForegroundStyle
    ): androidx.compose.ui.text.style.TextForegroundStyle {
        // If both are brushes, the result takes second's brush with second's alpha, or first's
        // alpha when that is NaN. If only second is a brush, the result is second. If first is not
        // a brush, the result is second.takeOrElse { first }. If first is a brush and second is
        // not, first is kept.
        var result = first
        val secondIsBrush = second is androidx.compose.ui.text.style.BrushStyle
        if (secondIsBrush && first is androidx.compose.ui.text.style.BrushStyle) {
            val brushStyle = second as androidx.compose.ui.text.style.BrushStyle
            val alpha = second.alpha
            val fallback = { first.alpha }
            val resolvedAlpha = if (alpha.isNaN()) (fallback.invoke() as Number).toFloat() else alpha
            result = androidx.compose.ui.text.style.BrushStyle(brushStyle.value, resolvedAlpha)
        } else if (secondIsBrush && first !is androidx.compose.ui.text.style.BrushStyle) {
            result = second
        } else if (secondIsBrush || first !is androidx.compose.ui.text.style.BrushStyle) {
            result = second.takeOrElse { first }
        }
        return result
    }

    @JvmStatic
    internal fun b(
        style: androidx.compose.ui.text.style.TextForegroundStyle,
        other: () -> androidx.compose.ui.text.style.TextForegroundStyle
    ): androidx.compose.ui.text.style.TextForegroundStyle {
        return if (style == androidx.compose.ui.text.style.TextForegroundStyle.Unspecified) other.invoke() else style
    }

    @JvmStatic
    suspend fun androidx.compose.ui.input.pointer.AwaitPointerEventScope.c(): Any? {
        return awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main)
    }

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: String, bundle: Bundle?): Bundle {
        analytics.logEvent(event, bundle)
        // The given bundle is not returned; the caller gets a new empty Bundle.
        return Bundle()
    }

    @JvmStatic
    fun addAndBuild(builder: CommonParams.Builder, key: String?, value: String, paramsBuilder: CommonParams.Builder): CommonParams {
        builder.put(key, value)
        return CommonParams(paramsBuilder)
    }

    @JvmStatic
    fun g(first: String, second: String): String {
        return first + second
    }

    @JvmStatic
    fun h(builder: StringBuilder, value: Boolean, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendAndLogError(builder: StringBuilder, text: String, tag: String) {
        builder.append(text)
        Log.e(tag, builder.toString())
    }

    @JvmStatic
    fun d(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
        // The product is truncated by the integer division before offset is added. For example, 7,
        // 3, 2, 1 gives 21 / 2 = 10, plus 1 is 11. A divisor of 0 throws ArithmeticException.
        return value * multiplier / divisor + offset
    }
}
