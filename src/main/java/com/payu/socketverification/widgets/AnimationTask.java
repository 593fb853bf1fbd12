/*
 * Timer task that, on each tick of the dialog's Timer thread, hands a FrameUpdater to the UI
 * thread unless the dialog's activity is gone.
 */
package com.payu.socketverification.widgets;

import java.util.TimerTask;

import android.graphics.drawable.Drawable;

/**
 * Timer task for animating at regular interval
 */
public final class AnimationTask extends TimerTask {
	public final PayUProgressDialog dialog;
	public final Drawable[] drawables;
	/**
	 * Starts at -1 so the first FrameUpdater increment shows frame 0.
	 */
	public int frameIndex = -1;
	
	public AnimationTask(PayUProgressDialog dialog, Drawable[] drawables) {
		this.dialog = dialog;
		this.drawables = drawables;
	}
	
	@Override
	public final synchronized void run() {
		if (dialog.activity == null || dialog.activity.isFinishing() || dialog.activity.isDestroyed())
			return;

		dialog.activity.runOnUiThread(new FrameUpdater(this));
	}
}
