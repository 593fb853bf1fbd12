package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.foundation.lazy.layout.o
import androidx.compose.ui.graphics.v

/**
 * a is the target space. The first and last components are limited to 0..1, and the middle two to
 * -0.5..0.5.
 */
class d(@JvmField val a: androidx.compose.ui.graphics.colorspace.c) : (p) -> v {
    override fun invoke(vector: p): v {
        // Components are clamped, built in the animation color space, then converted to the target space
        val converted = v.a(
            androidx.compose.ui.input.key.c.c(
                o.q(vector.b, 0.0f, 1.0f),
                o.q(vector.c, -0.5f, 0.5f),
                o.q(vector.d, -0.5f, 0.5f),
                o.q(vector.a, 0.0f, 1.0f),
                androidx.compose.ui.graphics.colorspace.g.t
            ),
            a
        )
        return v(converted)
    }
}
