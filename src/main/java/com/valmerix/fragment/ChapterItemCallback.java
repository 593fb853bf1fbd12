/*
 * Handles a tap on a course in the practice sheet by passing the course at that position to
 * AttemptedTestFragment2.loadCourseTests.
 */
package com.valmerix.fragment;

import android.os.SystemClock;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class ChapterItemCallback implements ItemClickCallback
{
    public final PracticeTestClickListener clickListener;

    public ChapterItemCallback(PracticeTestClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onItemClick(int position, View v) {
        long currentClickTime = SystemClock.elapsedRealtime();
        AttemptedTestFragment2 fragment = this.clickListener.fragment;
        // ignore repeated taps within one second
        if (currentClickTime - fragment.lastClickTime > 1000L) {
            AttemptedTestFragment2.loadCourseTests(fragment, fragment.courses.get(position).getCourseId(), this.clickListener.fragment.courses.get(position).getTitle());
        }
        // The time is stored even for a dropped tap, so taps at 0, 1.5 and 2.1 seconds load twice:
        // the third comes 0.6 s after the second.
        this.clickListener.fragment.lastClickTime = currentClickTime;
    }
}
