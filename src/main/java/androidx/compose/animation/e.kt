package androidx.compose.animation

import androidx.compose.animation.core.g1

class e {
    // Builds a converter between colors and vectors for the given color space
    class a : (androidx.compose.ui.graphics.colorspace.c) -> Any? {
        override fun invoke(colorSpace: androidx.compose.ui.graphics.colorspace.c): Any? {
            val fromVector = d(colorSpace)
            // c.a converts colors to vectors, and d converts them back for this color space.
            return g1.a(c.a, fromVector)
        }

        companion object {
            @JvmField
            val a: e.a = e.a()
        }
    }

    companion object {
        /**
         * a_4 shares the single e.a instance.
         */
        @JvmField
        val a_4: a = a.a
    }
}
