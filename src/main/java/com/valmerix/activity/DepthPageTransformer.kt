package com.valmerix.activity

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The result tabs' page change: the page leaving to the right fades and shrinks to 75 % while the
 * next one slides in over it.
 */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1f -> page.alpha = 0f
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1f -> {
                page.alpha = 1 - position
                page.translationX = page.width * -position
                val scale = 0.75f + 0.25f * (1 - position)
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> page.alpha = 0f
        }
    }
}
