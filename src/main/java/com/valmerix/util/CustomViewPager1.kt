package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The revision and test pagers: pages change through their buttons; swiping works only after
 * setTouchEnabled(true) (TestActivity's question list turns it on and off while it scrolls).
 */
class CustomViewPager1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    private var touchEnabled = false

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = touchEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = touchEnabled && super.onTouchEvent(ev)
}
