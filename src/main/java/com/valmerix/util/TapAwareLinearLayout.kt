package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * A LinearLayout that treats a tap anywhere inside it, also on a child such as a WebView that
 * keeps touches for itself, as a click on the layout. Drags still reach the children.
 */
open class TapAwareLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTime = ev.eventTime
            }
            MotionEvent.ACTION_UP -> {
                val tap = abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop &&
                    ev.eventTime - downTime < ViewConfiguration.getLongPressTimeout()
                if (tap && isClickable) {
                    performClick()
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
