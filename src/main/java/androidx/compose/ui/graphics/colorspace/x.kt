/*
 * Defines x, which passes the name "Generic XYZ" to its base class. It runs every component it
 * converts through clamp, which hands the value to o.q with bounds -2 and 2, the same limits that
 * b and c return for any component.
 */
package androidx.compose.ui.graphics.colorspace

class x : c("Generic XYZ", b.b, 14) {
    override fun b(component: Int): Float {
        return 2.0f
    }

    override fun c(component: Int): Float {
        return -2.0f
    }

    /**
     * clamp(r) goes in the upper 32 bits and clamp(g) in the lower 32, while g() returns b. The
     * mask is needed because -1.0f has bits 0xBF800000, which sign-extend to 0xFFFFFFFFBF800000
     * and would otherwise fill the upper half.
     */
    override fun e(r: Float, g: Float, b: Float): Long {
        val first = clamp(r)
        val second = clamp(g)
        // Packs both clamped values into a single long
        return (first.toBits().toLong() shl 32) or (second.toBits().toLong() and 0xffffffffL)
    }

    /**
     * Works in place, like a, and returns the caller's own array.
     */
    override fun f(v: FloatArray): FloatArray {
        v[0] = clamp(v[0])
        v[1] = clamp(v[1])
        v[2] = clamp(v[2])
        return v
    }

    override fun g(r: Float, g: Float, b: Float): Float {
        return clamp(b)
    }

    /**
     * Alpha is passed on unclamped, along with colorSpace.
     */
    override fun h(r: Float, g: Float, b: Float, a: Float, colorSpace: c): Long {
        return androidx.compose.ui.input.key.c.c(clamp(r), clamp(g), clamp(b), a, colorSpace)
    }

    override fun a(component: FloatArray): FloatArray {
        component[0] = clamp(component[0])
        component[1] = clamp(component[1])
        component[2] = clamp(component[2])
        return component
    }

    companion object {
        @JvmStatic
        fun clamp(value: Float): Float {
            return androidx.compose.foundation.lazy.layout.o.q(value, -2.0f, 2.0f)
        }
    }
}
