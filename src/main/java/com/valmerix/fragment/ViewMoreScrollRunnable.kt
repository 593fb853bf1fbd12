/*
 * Scrolls mScroll to lastScrollY plus the details layout height, so a lastScrollY of 200 and a
 * height of 600 give y 800.
 */
package com.valmerix.fragment

class ViewMoreScrollRunnable(private val listener: ViewMoreClickListener) : Runnable {
    override fun run() {
        listener.fragment
            .binding.mScroll
            .smoothScrollTo(
                0,
                listener.fragment
                    .binding.moreDetailsLayout.height + listener.fragment
                    .lastScrollY
            )
    }
}
