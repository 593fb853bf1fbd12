/*
 * Scrolls the editor's scroll view to its end when run. 130 is the value of View.FOCUS_DOWN, so
 * fullScroll moves to the bottom.
 */
package com.valmerix.activity;

public final class ScrollToBottomRunnable implements Runnable {
    public final EditorActivity.EditorScrollHolder editorScroller;

    public ScrollToBottomRunnable(EditorActivity.EditorScrollHolder editorScrollHolder) {
        this.editorScroller = editorScrollHolder;
    }

    @Override
    public final void run() {
        this.editorScroller.editor.scrollView.fullScroll(130);
    }
}
