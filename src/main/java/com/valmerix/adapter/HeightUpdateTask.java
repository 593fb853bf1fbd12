/*
 * Runnable that reads the listener's view height when it runs, adds 200, and passes the sum to
 * heightTarget's v.
 */
package com.valmerix.adapter;

public final class HeightUpdateTask implements Runnable
{
    public final CheckAnswerClickListener listener;

    public HeightUpdateTask(CheckAnswerClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        CheckAnswerClickListener checkAnswerClickListener = this.listener;
        // A view not yet laid out reports height 0, giving 200.
        int n = checkAnswerClickListener.view.getHeight() + 200;
        checkAnswerClickListener.heightTarget.v(n);
    }
}
