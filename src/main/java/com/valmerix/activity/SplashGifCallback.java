/*
 * Links a Glide GifDrawable to SplashActivity's GifRequestListener, so the end of the GIF's
 * animation moves the splash screen forward.
 */
package com.valmerix.activity;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * When the splash GIF finishes, the drawable is stopped, its animation callbacks are cleared, and the
 * splash moves on.
 */
public final class SplashGifCallback extends Animatable2Compat.AnimationCallback {
    public final GifDrawable gifDrawable;
    public final SplashActivity.GifRequestListener splashCallback;

    public SplashGifCallback(SplashActivity.GifRequestListener listener, GifDrawable drawable) {
        this.splashCallback = listener;
        this.gifDrawable = drawable;
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        // The stored drawable is used, not the one passed in. Clearing the callbacks removes this
        // one as well, so navigateNext is reached once per registration.
        this.gifDrawable.stop();
        this.gifDrawable.clearAnimationCallbacks();
        SplashActivity splashActivity = this.splashCallback.splashActivity;
        int state = SplashActivity.splashState;
        splashActivity.navigateNext();
    }
}
