package androidx.activity

import android.window.BackEvent

/**
 * All four values are read once through a.a at construction; later reads return those values.
 */
class c(backEvent: BackEvent) {

    /**
     * x coordinate of the touch event.
     */
    @JvmField
    val a_4: Float

    /**
     * y coordinate of the touch event.
     */
    @JvmField
    val b_4: Float

    /**
     * How far along the back gesture is.
     */
    @JvmField
    val c: Float

    /**
     * The edge from which the swipe gesture started.
     */
    @JvmField
    val d: Int

    init {
        val backEventApi = a.a
        a_4 = backEventApi.d(backEvent)
        b_4 = backEventApi.e(backEvent)
        c = backEventApi.b(backEvent)
        d = backEventApi.c(backEvent)
    }

    override fun toString(): String {
        // b.i appends swipe edge d and the closing brace. For example:
        // BackEventCompat{touchX=10.0, touchY=20.0, progress=0.5, swipeEdge=0}.
        return b.i(StringBuilder()
            .append("BackEventCompat{")
            .append("touchX=")
            .append(a_4)
            .append(", touchY=")
            .append(b_4)
            .append(", progress=")
            .append(c)
            .append(", swipeEdge=")
            , d
            , '}')
    }
}
