/*
 * Counterpart of the first-slot observer: it sends each non-null course details emission to
 * LearnFragment.showCourseDetails with the second slot's list, title, subtitle and container from
 * the up-next layout.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.UpNextBinding;
import com.valmerix.datamodels.CourseDetailsObject;

public final class LearnDetailsRecyclerObserver implements Observer {
    public final LearnFragment fragment;
    public LearnDetailsRecyclerObserver(LearnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CourseDetailsObject courseDetails = (CourseDetailsObject) obj;
        // Null emissions are dropped and leave the second slot unchanged.
        if (courseDetails == null)
            return;
        LearnFragment fragment = this.fragment;
        UpNextBinding binding = fragment.binding.upNext;
        LearnFragment.showCourseDetails(fragment, courseDetails, (RecyclerView) binding.secondList, binding.secondTitle, binding.secondSubtitle, binding.secondContainer);
    }
}
