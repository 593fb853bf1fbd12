@file:JvmName("b")

package androidx.browser.customtabs

import android.os.Bundle
import android.util.Log
import com.valmerix.retrofit2.CommonParams
import com.google.firebase.analytics.FirebaseAnalytics

// Merges two foreground styles; when both carry a brush, the second one's brush is kept
fun a(
    first: androidx.compose.ui.text.style.k,
    second: androidx.compose.ui.text.style.k
): androidx.compose.ui.text.style.k {
    // When only the first style is a brush, it is returned unchanged.
    var result = first
    val secondIsBrush = second is androidx.compose.ui.text.style.b
    if (secondIsBrush && first is androidx.compose.ui.text.style.b) {
        val brushStyle = second as androidx.compose.ui.text.style.b
        val alpha = second.alpha
        val fallback = androidx.compose.ui.text.style.l(first)
        // A NaN alpha on the second style falls back to the value supplied by l(first).
        val resolvedAlpha = if (alpha.isNaN()) (fallback.invoke() as Number).toFloat() else alpha
        result = androidx.compose.ui.text.style.b(brushStyle.a_4, resolvedAlpha)
    } else if (secondIsBrush && first !is androidx.compose.ui.text.style.b) {
        result = second
    } else if (secondIsBrush || first !is androidx.compose.ui.text.style.b) {
        // When neither style is a brush, the second is combined with m(first).
        result = second.b(androidx.compose.ui.text.style.m(first))
    }
    return result
}

fun b(
    style: androidx.compose.ui.text.style.k,
    other: () -> androidx.compose.ui.text.style.k
): androidx.compose.ui.text.style.k {
    // The other lambda runs only when style equals k.b.a.
    return if (style == androidx.compose.ui.text.style.k.b.a) other.invoke() else style
}

suspend fun c(scope: androidx.compose.ui.input.pointer.c): Any? {
    return scope.A(androidx.compose.ui.input.pointer.n.Main)
}

fun e(analytics: FirebaseAnalytics, event: String, bundle: Bundle): Bundle {
    analytics.logEvent(event, bundle)
    // The event is logged with the given bundle. A new empty Bundle is returned, not the logged
    // one.
    return Bundle()
}

fun f(builder: CommonParams.Builder, key: String, value: String, paramsBuilder: CommonParams.Builder): CommonParams {
    builder.a(key, value)
    // key and value go into builder, but the result is built from paramsBuilder.
    return CommonParams(paramsBuilder)
}

fun g(first: String, second: String): String {
    return first + second
}

fun h(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun i(builder: StringBuilder, text: String, tag: String) {
    builder.append(text)
    Log.e(tag, builder.toString())
}

fun d(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
    // Integer math truncates before the offset is added, e.g. 7 * 3 / 2 + 1 = 11. Overflow wraps
    // silently.
    return value * multiplier / divisor + offset
}
