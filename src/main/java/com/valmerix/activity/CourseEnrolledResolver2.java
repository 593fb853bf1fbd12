/*
 * Handles the reply to the "Course_Enrolled" request for ChangeAddRemoveClassActivity. It turns
 * the enrolled courses into distinct categories and decides whether the multi-course layout is
 * shown.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class CourseEnrolledResolver2 extends ResponseResolver<CourseDictionary> {
    public final ChangeAddRemoveClassActivity activity;

    public CourseEnrolledResolver2(ChangeAddRemoveClassActivity activity, Activity context, String params) {
        super(context, true, true, "Course_Enrolled", params);
        this.activity = activity;
    }

    @Override
    public final void onError(APIError e) {
    }

    @Override
    public void success(CourseDictionary dictionary) {
        ChangeAddRemoveClassActivity activity = this.activity;
        // A null dictionary, a null course list or an empty one gives a count of 0, which hides
        // the multi-course layout.
        if (dictionary == null || dictionary.getCourses() == null || dictionary.getCourses().size() == 0) {
            activity.selectedIndex = 0;
        } else {
            for (Course course : new ArrayList<>(dictionary.getCourses())) {
                // The first catId seen for a category name is kept, and later courses with the
                // same name are skipped.
                if (!activity.stringMap.containsKey(course.getCatName())) {
                    activity.stringMap.put(course.getCatName(), course.getCatId());
                }
            }
            activity.stringList.addAll(activity.stringMap.keySet());
            // selectedIndex holds the number of entries in stringList, not a position. For courses
            // in categories A, A and B added to an empty list it becomes 2, so the layout is
            // shown.
            activity.selectedIndex = activity.stringList.size();
        }
        String.valueOf(activity.selectedIndex);
        if (activity.selectedIndex > 1) {
            activity.binding.multiCourseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.binding.multiCourseLayout.setVisibility(View.GONE);
        }
    }
}
