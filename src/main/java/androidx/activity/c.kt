package androidx.activity

import android.window.BackEvent

/**
 * All four values are read once through a.a at construction; later reads return those values.
 */
public class c(backEvent: BackEvent) {
    /**
     * x coordinate of the touch event.
     */
    @JvmField
    public val a_4: Float

    /**
     * y coordinate of the touch event.
     */
    @JvmField
    public val b_4: Float

    /**
     * How far along the back gesture is.
     */
    @JvmField
    public val c: Float

    /**
     * The edge from which the swipe gesture started.
     */
    @JvmField
    public val d: Int

    /**
     * Values are read once at construction, so the fields do not follow later changes to
     * backEvent.
     */
    init {
        val touchX: Float = backEvent.touchX
        val touchY: Float = backEvent.touchY
        val progress: Float = backEvent.progress
        val swipeEdge: Int = backEvent.swipeEdge
        this.a_4 = touchX
        this.b_4 = touchY
        this.c = progress
        this.d = swipeEdge
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder("BackEventCompat{touchX=")
        sb.append(this.a_4)
        sb.append(", touchY=")
        sb.append(this.b_4)
        sb.append(", progress=")
        sb.append(this.c)
        sb.append(", swipeEdge=")
        // b.d appends swipeEdge and the closing brace, giving for example
        // "BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}".
        return b.d(sb, this.d, '}')
    }
}
