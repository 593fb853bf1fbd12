/*
 * Handles the "Testing_CourseHasTest" response for CoursesForTestFragment. Both outcomes first
 * replace the progress layout with the content layout. A non-empty success replaces the fragment's
 * course list and refreshes its adapter. An empty one hides the list, header and footer and shows
 * a placeholder that invites the user to join new courses. Errors show the placeholder with either
 * the no-internet message view or the server message and a retry label.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.databinding.DocMenuBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class CourseHasTestResolver extends ResponseResolver<ArrayList<Course>> {

    public final CoursesForTestFragment fragment;

    public CourseHasTestResolver(CoursesForTestFragment fragment, FragmentActivity activity, String params) {
        super(activity, "Testing_CourseHasTest", params);
        this.fragment = fragment;
    }

    @Override
    public final void onError(APIError error) {
        CoursesForTestFragment f = fragment;
        f.binding.progressLayout.setVisibility(View.GONE);
        f.binding.contentLayout.setVisibility(View.VISIBLE);
        // The attachment check comes after the progress swap, so the spinner is hidden even for a
        // detached fragment, but getString below is only reached while attached.
        if (!f.isAdded())
            return;
        f.binding.placeholder.container.setVisibility(View.VISIBLE);

        // On no-internet the message view is only made visible and keeps its existing text, and
        // the action label is not shown.
        if (error.isNoInternet()) {
            f.binding.placeholder.tvMessage.setVisibility(View.VISIBLE);
        } else {
            f.binding.placeholder.tvMessage.setText(error.getMessage());
            f.binding.placeholder.tvAction.setText(f.getString(R.string.retry));
            f.binding.placeholder.tvAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(ArrayList<Course> list) {
        final CoursesForTestFragment f = fragment;
        f.binding.progressLayout.setVisibility(View.GONE);
        f.binding.contentLayout.setVisibility(View.VISIBLE);
        if (list.size() != 0) {
            final Gson gson = new Gson();
            // Clearing before addAll makes each success replace the list instead of appending to
            // it.
            f.courses.clear();
            f.courses.addAll(list);
            f.coursesAdapter.notifyDataSetChanged();
            final long ct = System.currentTimeMillis();
        } else {
            // An empty result hides the list with its header and footer, and reuses the
            // placeholder with the join-courses action and message.
            f.binding.emptyLayout.setVisibility(View.VISIBLE);
            f.binding.lvCourses.setVisibility(View.GONE);
            f.binding.headerLayout.setVisibility(View.GONE);
            f.binding.footerLayout.setVisibility(View.GONE);

            f.binding.placeholder.container.setVisibility(View.VISIBLE);
            f.binding.placeholder.tvAction.setText(R.string.join_new_courses);
            f.binding.placeholder.tvMessage.setText(R.string.join_new_course_message);
        }
    }
}
