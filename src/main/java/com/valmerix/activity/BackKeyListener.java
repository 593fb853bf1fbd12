/*
 * Handles the Back key for the courses fragment in stages. A visible filter panel is closed first.
 * Otherwise, a shown video list or empty state is swapped back for the course list. Only when
 * neither applies is Back passed to the host activity.
 */
package com.valmerix.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.EmptyStateBinding;

public final class BackKeyListener implements View.OnKeyListener {
    public final AllVediosOfCourses coursesFragment;

    public BackKeyListener(AllVediosOfCourses allVediosOfCourses) {
        this.coursesFragment = allVediosOfCourses;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        AllVediosOfCourses allVediosOfCourses = this.coursesFragment;
        // Only the release of Back is handled, since action 1 is KeyEvent.ACTION_UP. Other keys,
        // and the key-down of Back, return false so other handlers can process them.
        if (keyEvent.getAction() != 1 || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (allVediosOfCourses.binding.filterLayout.getVisibility() == View.VISIBLE) {
            allVediosOfCourses.binding.filterLayout.setVisibility(View.GONE);
        } else if (((RecyclerView) allVediosOfCourses.binding.rvVideos).getVisibility() == View.VISIBLE || ((EmptyStateBinding) allVediosOfCourses.binding.emptyState).getRoot().getVisibility() == View.VISIBLE) {
            // Leave the video list and return to the course list
            ((ProgressBar) allVediosOfCourses.binding.progressBar).setVisibility(View.GONE);
            allVediosOfCourses.setSearchVisible(false);
            ((RecyclerView) allVediosOfCourses.binding.rvCourses).setVisibility(View.VISIBLE);
            // Clearing selectedCourse along with hiding the videos means the fragment no longer
            // holds the course whose videos were shown.
            allVediosOfCourses.selectedCourse = null;
            ((RecyclerView) allVediosOfCourses.binding.rvVideos).setVisibility(View.GONE);
        } else if (allVediosOfCourses.getActivity() != null) {
            allVediosOfCourses.getActivity().onBackPressed();
        }
        // Returning true consumes the event even when the activity is null and nothing was done.
        return true;
    }
}
