/*
 * Scrolls the attempted-tests screen to the chapter picked in a chapter list dialog, after logging
 * the click, closing the dialog and storing the position in extraFlag.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class CourseChapterClickListener implements ItemClickCallback {
    public final AttemptedTestFragment2 fragment;

    public CourseChapterClickListener(AttemptedTestFragment2 fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
      AttemptedTestFragment2 fragment = this.fragment;
      fragment.analytics.logEvent("LearnScr_headerTestScr_chapters_list_clk", null);
      fragment.dialog.dismiss();
      fragment.extraFlag = position;
      try {
        // The target is that child's Y offset in chapterLayout. A position with no child gives
        // null, and the caught exception means no scroll happens.
        int i2 = (int) fragment.binding.chapterLayout.getChildAt(position).getY();
        fragment.binding.scrollView.resetScroll(0);
        fragment.binding.scrollView.scrollToY(i2);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
