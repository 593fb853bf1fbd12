/*
 * Runs after a layout pass to decide whether expandable text needs its toggle: when a measure is
 * pending, text over 10 lines shows the toggle and is collapsed, otherwise the toggle is hidden.
 */
package com.valmerix.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

public final class CollapseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
     public final ExpandableTextAdapter.ExpandableTextState state;

     public CollapseLayoutListener(ExpandableTextAdapter.ExpandableTextState state) {
         this.state = state;
     }

     @Override
     public void onGlobalLayout() {
         ExpandableTextAdapter.ExpandableTextState state = this.state;
         if (state.pendingMeasure) {
             state.pendingMeasure = false;

                if (state.textView.getLineCount() > 10) {
                    state.toggleView.setVisibility(View.VISIBLE);
                    // collapse the text to 8 lines
                    androidx.compose.animation.c.f(state.textView, "maxLines", new int[]{8}, 0L);
                } else {
                    state.toggleView.setVisibility(View.GONE);
                }
            }
         // Unregistered on every call, pending or not, so the check never repeats on later
         // layouts.
         state.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
