/*
 * Forwards each non-null course details emission to LearnFragment.showCourseDetails, together with
 * the first list, title, subtitle and container of the up-next layout.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.databinding.UpNextBinding;
import com.valmerix.datamodels.CourseDetailsObject;

public final class LearnDetailsObserver implements Observer {
    public final LearnFragment fragment;
    public LearnDetailsObserver(LearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CourseDetailsObject courseDetails = (CourseDetailsObject) obj;
        // A null value returns early, so the first slot keeps what it showed before.
        if (courseDetails == null)
            return;
        LearnFragment fragment = this.fragment;
        UpNextBinding binding = fragment.binding.upNext;
        LearnFragment.showCourseDetails(fragment, courseDetails, binding.firstList, binding.firstTitle, binding.firstSubtitle, binding.firstContainer);
    }
}
