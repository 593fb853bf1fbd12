package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose page change animates over scrollDuration ms (banner rotation). */
class ViewPagerCustomDuration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    var scrollDuration = 800

    /** Stretches the page-change animation: a factor of 2.0 makes it twice as long. */
    fun setScrollDurationFactor(factor: Double) {
        scrollDuration = (scrollDuration * factor).toInt()
    }

    init {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, object : Scroller(context, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
