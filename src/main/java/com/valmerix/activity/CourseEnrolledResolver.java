/*
 * Handles the enrolled-courses response by recording each course's category name and id in the
 * activity's categoryNames map, then adding the map's names to enrolledCategories and telling the
 * adapter to redraw. The base resolver is built with the host activity and the request params, and
 * on failure nothing in the activity changes.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the enrolled courses into the activity's map and list, then refreshes its adapter.
 */
public final class CourseEnrolledResolver extends ResponseResolver<CourseDictionary> {

    public final LeaveCategoryActivity activity;

    public CourseEnrolledResolver(final LeaveCategoryActivity activity, final Activity hostActivity, final String  params) {
        super(hostActivity, true,true, "Course_Enrolled", params);
        this.activity = activity;
    }

    @Override
    public final void failure(final APIError aPIError) {
    }

    @Override
    public void success(final CourseDictionary dictionary) {
        Course course;
        // A null dictionary, a null course list or an empty list leaves the map, the list and the
        // adapter untouched.
        if (dictionary != null && dictionary.getCourses() != null && dictionary.getCourses().size() != 0){
            List<Course> courses = new ArrayList<>(dictionary.getCourses());
            for(int i = 0; i < courses.size(); i++) {
                course = courses.get(i);
                // The first course seen for a category name sets its id, and later courses with
                // the same name keep that id.
                if(!activity.categoryNames.containsKey(course.getCatName())) {
                    activity.categoryNames.put(course.getCatName(),course.getCatId());
                }
            }
            activity.enrolledCategories.addAll(activity.categoryNames.keySet());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
