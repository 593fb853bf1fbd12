package com.valmerix.viewPagerLooping.scroller

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

/**
 * Turns the banner pager to its next page every intervalMs while the lifecycle is resumed,
 * going back to the first page after the last.
 */
class AutoScroller(
    private val pager: ViewPager,
    lifecycle: Lifecycle,
    private val intervalMs: Long
) : DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            if (count > 1) pager.setCurrentItem((pager.currentItem + 1) % count, true)
            handler.postDelayed(this, intervalMs)
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        handler.removeCallbacks(next)
        handler.postDelayed(next, intervalMs)
    }

    override fun onPause(owner: LifecycleOwner) {
        handler.removeCallbacks(next)
    }
}
