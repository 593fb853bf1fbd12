/*
 * Handles the reply to the enrolled-courses request for the course analysis screen. It fills the
 * activity's courseList, courseNames and selection fields, which its course filter reads. An error
 * or an empty list resets all of these and hides the filter. A non-empty list is stored with an
 * extra all-courses entry at index 0, and that entry is then selected. Only success hides the
 * progress views.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.Iterator;

public final class CourseEnrollResolver extends ResponseResolver<CourseDictionary> {
    public final CourseAnalysisActivity activity;

    public CourseEnrollResolver(CourseAnalysisActivity courseAnalysisActivity, Activity activity, String params) {
        super(activity, "Course_Enrolled", params);
        this.activity = courseAnalysisActivity;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
        CourseAnalysisActivity courseAnalysisActivity = this.activity;
        courseAnalysisActivity.courseList.clear();
        courseAnalysisActivity.courseNames.clear();
        // -1 marks that no course is selected.
        courseAnalysisActivity.selectedCoursePosition = -1;
        courseAnalysisActivity.courseFilterLayout.setVisibility(View.GONE);
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(CourseDictionary courseDictionary) {
        CourseAnalysisActivity courseAnalysisActivity = this.activity;
        if (courseDictionary != null) {
            if (courseDictionary.getCourses() == null || courseDictionary.getCourses().size() == 0) {
                courseAnalysisActivity.courseList.clear();
                courseAnalysisActivity.courseNames.clear();
                courseAnalysisActivity.selectedCoursePosition = -1;
                courseAnalysisActivity.courseFilterLayout.setVisibility(View.GONE);
            } else {
                courseAnalysisActivity.courseList.clear();
                courseAnalysisActivity.courseList.addAll(courseDictionary.getCourses());
                // Placeholder entry standing for "all courses" at the top of the list.
                Course course = new Course(0);
                // Inserting at 0 after addAll shifts the server courses to positions 1..n, so 3
                // courses give a list of 4 in which position 0 means all courses.
                courseAnalysisActivity.courseList.add(0, course);
                courseAnalysisActivity.courseNames.clear();
                // Names are rebuilt in courseList order, so index i of courseNames matches index i
                // of courseList.
                Iterator it = courseAnalysisActivity.courseList.iterator();
                while (it.hasNext()) {
                    courseAnalysisActivity.courseNames.add(((Course) it.next()).getTitle());
                }
                courseAnalysisActivity.tvSelectedCourse.setText(R.string.all_courses);
                // Both the activity and its adapter point at the all-courses entry, so the stored
                // selection and the highlighted row agree.
                courseAnalysisActivity.selectedCoursePosition = 0;
                courseAnalysisActivity.courseAdapter.selectedPosition = 0;
                courseAnalysisActivity.courseFilterLayout.setVisibility(View.VISIBLE);
            }
        }
        // Also runs for a null body, which leaves the course data untouched but still hides the
        // progress views.
        courseAnalysisActivity.progressWheel.stopSpinning();
        courseAnalysisActivity.progressWheel.setVisibility(View.GONE);
        courseAnalysisActivity.progressLayout.setVisibility(View.GONE);
    }
}
