package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.ui.graphics.v

class c : (v) -> p {
    override fun invoke(color: v): p {
        // Convert into the animation color space before splitting into components
        val converted = v.a(color.a_4, androidx.compose.ui.graphics.colorspace.g.t)
        val red = v.h(converted)
        val green = v.g(converted)
        val blue = v.e(converted)
        val alpha = v.d(converted)
        // Order is alpha, red, green, blue. d.kt reads the components back from the same
        // positions.
        return p(
            alpha,
            red,
            green,
            blue
        )
    }

    companion object {
        @JvmField
        val a: c = c()
    }
}
