/*
 * Draws a rotating 270° arc as a loading indicator. While spinning, each onDraw draws the arc from
 * angle, moves angle on by 8° and asks for the next animation frame, so all the motion comes from
 * this redraw loop. spin and stopSpinning only set the flag and invalidate.
 */
package com.valmerix.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A spinning arc used as the app's loading indicator. spin() and startSpinning() start it,
 * stopSpinning() stops it; it spins from creation until stopped.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#3F51B5")
        strokeWidth = 4f * resources.displayMetrics.density
    }
    private val bounds = RectF()
    private var angle = 0f
    private var spinning = true

    val isSpinning: Boolean
        get() = spinning

    fun spin() {
        spinning = true
        invalidate()
    }

    fun startSpinning() = spin()

    fun stopSpinning() {
        spinning = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        bounds.set(paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset)
        // When stopped, no arc is drawn and no next frame is requested, which ends the redraw
        // loop.
        if (!spinning) return
        canvas.drawArc(bounds, angle, 270f, false, paint)
        // Keeps angle within 0–360, e.g. 356 + 8 = 364 becomes 4.
        angle = (angle + 8f) % 360f
        postInvalidateOnAnimation()
    }
}
