/*
 * When the splash GIF finishes playing, this callback stops it, detaches its callbacks so the end
 * is not handled twice, and moves the splash screen on to its next step.
 */
package com.valmerix.activity

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable

class GifAnimationCallback(
    private val gifDrawable: GifDrawable,
    private val activity: SplashActivity
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        gifDrawable.stop()
        gifDrawable.clearAnimationCallbacks()
        activity.navigateNext()
    }
}
