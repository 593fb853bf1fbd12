/*
 * Observes the discuss tab view model's course list. It copies the first non-empty list into the
 * course list fragment's enrolledCourses, refreshes that adapter and then stops observing.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

public final class DiscussObserver implements Observer {
    public final CourseListFragment fragment;
    public final DiscussTabViewModel viewModel;

    public DiscussObserver(CourseListFragment fragment, DiscussTabViewModel discussTabViewModel) {
        this.fragment = fragment;
        this.viewModel = discussTabViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null && arrayList.size() != 0) {
            CourseListFragment fragment = this.fragment;
            fragment.enrolledCourses.clear();
            fragment.enrolledCourses.addAll(arrayList);
            fragment.enrolledCoursesAdapter.notifyDataSetChanged();
            // Because the observer removes itself after the first non-empty value, later updates
            // to coursesLiveData are not copied. Null or empty values leave it attached and the
            // list untouched.
            this.viewModel.coursesLiveData.removeObserver(this);
        }
    }
}
