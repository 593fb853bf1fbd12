/*
 * Advances the frame index shared through an AnimationTask and shows that drawable in the dialog's
 * imageView; it runs on the UI thread via runOnUiThread.
 */
package com.payu.socketverification.widgets;

import android.widget.ImageView;

import com.payu.socketverification.R;

public final class FrameUpdater implements Runnable {
    public final AnimationTask task;

    public FrameUpdater(AnimationTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.dialog.activity != null) {
            task.frameIndex++;
            // Wraps to the first frame: with four drawables the index goes 0, 1, 2, 3, then back
            // to 0.
            if (task.frameIndex >= task.drawables.length) {
                task.frameIndex = 0;
            }

            ImageView imageView = (ImageView) task.dialog.contentView.findViewById(R.id.imageView);
            imageView.setImageBitmap(null);
            imageView.destroyDrawingCache();
            imageView.refreshDrawableState();
            imageView.setImageDrawable(task.drawables[task.frameIndex]);
        }
    }
}
