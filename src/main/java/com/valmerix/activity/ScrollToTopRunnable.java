/*
 * Runnable that scrolls the holder's activity scrollView to the top; 33 is View.FOCUS_UP, so
 * fullScroll jumps upward.
 */
package com.valmerix.activity;

public final class ScrollToTopRunnable implements Runnable {
    public final EditorScrollHolder holder;

    @Override
    public final void run() {
        this.holder.activity.scrollView.fullScroll(33);
    }

    public ScrollToTopRunnable( final EditorScrollHolder holder) {
        this.holder = holder;
    }
}
