/*
 * Handles the response of the request tagged Testing_CourseHasTest and fills
 * CoursesForTestFragment from it. Both callbacks first swap the progress layout for the content
 * layout. Success then shows either an empty state that invites the user to join courses, or the
 * new course list with a refreshed adapter. Failure reuses the same empty state to show the error.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class CoursesForTestResolver extends ResponseResolver<ArrayList<Course>> {
    public final CoursesForTestFragment fragment;

    public CoursesForTestResolver(CoursesForTestFragment fragment, FragmentActivity activity, String params) {
        super(activity, "Testing_CourseHasTest", params);
        this.fragment = fragment;
    }

    @Override
    public final void success(ArrayList<Course> data) {
        CoursesForTestFragment frg = this.fragment;
        frg.binding.progressLayout.setVisibility(View.GONE);
        frg.binding.contentLayout.setVisibility(View.VISIBLE);

        // An empty result hides the list and both headers and turns the empty state into a
        // join-courses prompt; the stored course list itself is left untouched.
        if (data.size() == 0) {
            frg.binding.getRoot().setVisibility(View.VISIBLE);
            frg.binding.courseListView.setVisibility(View.GONE);
            frg.binding.headerLayout.setVisibility(View.GONE);
            frg.binding.headerText.setVisibility(View.GONE);
            frg.binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            frg.binding.emptyState.actionButton.setText(R.string.join_new_courses);
            frg.binding.emptyState.messageText.setText(R.string.join_new_course_message);
        } else {
            new Gson();
            // Clearing before adding replaces the previous contents rather than appending, so a
            // repeated request never duplicates courses.
            frg.courses.clear();
            frg.courses.addAll(data);
            frg.adapter.notifyDataSetChanged();
            System.currentTimeMillis();
        }
    }

    @Override
    public final void onError(APIError response) {
        CoursesForTestFragment frg = this.fragment;
        frg.binding.progressLayout.setVisibility(View.GONE);
        frg.binding.contentLayout.setVisibility(View.VISIBLE);

        // The error view is filled only while the fragment is attached, since getString needs an
        // attached fragment.
        if (frg.isAdded()) {
            frg.binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            // With no connection only the message view is made visible and keeps whatever text it
            // already holds; other errors show the server message with a retry button.
            if (response.isNoInternet()) {
                frg.binding.emptyState.messageText.setVisibility(View.VISIBLE);
            } else {
                frg.binding.emptyState.messageText.setText(response.getMessage());
                frg.binding.emptyState.actionButton.setText(frg.getString(R.string.retry));
                frg.binding.emptyState.actionButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
