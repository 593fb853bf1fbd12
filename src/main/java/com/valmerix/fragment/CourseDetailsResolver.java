/*
 * Handles the full course-details response for CourseSubFragment. When the fragment is attached,
 * success hides the host activity's progress layout and shows the content. A status of 200 updates
 * only the stored enrollment count, the weekly students text and the rating line, then returns.
 * Any other status stores the course, calls prepare on it, and redraws the details only when the
 * Gson JSON of the new response differs from the stored one. onError reloads while the fragment
 * still has no details.
 */
package com.valmerix.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.CourseActivity_Depricated;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {
    public final CourseSubFragment fragment;
    public final boolean showLoader;

    @Override
    public void success(CourseDetailsObject courseDetails) {
        if (this.fragment.isAdded()) {
            ((LinearLayout) ((CourseActivity_Depricated) this.fragment.requireActivity()).binding.progressLayout.container).setVisibility(8);
            this.fragment.binding.contentLayout.setVisibility(0);
        } else {
            return;
        }

        if (courseDetails == null) {
            return;
        }
        if (courseDetails.getCourse() != null) {
            this.fragment.courseName = courseDetails.getCourse().getName();
        }

        if (courseDetails.getStatus() == 200) {
            // The stored value can only grow: with 4000 stored, an incoming 30000 is cut to 10000
            // and saved, while an incoming 3000 leaves it unchanged.
            long l = this.fragment.prefs.getLong("enrolled_student_count", 0);
            long d = courseDetails.getEnrolledCount();
            // Counts above 15000 are stored at a third of their value
            if (d > 15_000) {
                d /= 3;
            }
            if (l < d) {
                this.fragment.prefs.edit().putLong("enrolled_student_count", d).apply();
            }
            if (courseDetails.getEnrolledCount() > 0) {
                // The weekly text uses a tenth of the raw count, not the divided value, so 30000
                // is shown as 3000 through numberFormat.
                long d2 = courseDetails.getEnrolledCount() / 10;
                ((CourseActivity_Depricated) this.fragment.requireActivity()).binding.studentsCountText.setText(String.format("%s students learning this week", fragment.numberFormat.format(d2)));
            }
            if (courseDetails.getRating() > 0.0f) {
                TextView textView1 = this.fragment.binding.ratingText;
                textView1.setText(CommonUtil.Companion.fromHtml("<b>" + courseDetails.getRating() + "</b>/5 ratings \u00b7"));
                // The "(N+ students)" suffix is appended only when the rating count is positive.
                if (courseDetails.getRatingCount() > 0) {
                    this.fragment.binding.ratingText.append(String.format(" (%s+ students)", new Object[]{Integer.valueOf(courseDetails.getRatingCount())}));
                }
            }
            return;
        }
        this.fragment.course = courseDetails.getCourse();
        this.fragment.course.prepare();
        String j = this.fragment.gson.toJson(courseDetails);

        // The old details are serialized before they are replaced so the comparison sees the
        // earlier state; on the first response the old value is null, Gson writes "null", and the
        // details are always shown.
        String j2 = this.fragment.gson.toJson(this.fragment.courseDetails);
        this.fragment.courseDetails = courseDetails;
        if (!j2.equals(j)) {
            this.fragment.showCourseDetails();
        }
    }

    @Override
    public final void onError(APIError error) {
        if (this.fragment.courseDetails == null && this.fragment.isAdded()) {
            // A retryCount of 0 or 1 triggers a reload with the same showLoader flag; at 2 the
            // count is set back to 1 without reloading, so the next error retries once more.
            if (this.fragment.retryCount < 2) {
                this.fragment.requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CourseDetailsResolver.this.fragment.retryCount++;
                        CourseDetailsResolver.this.fragment.loadCourseDetails(showLoader);
                    }
                });
            } else if (this.fragment.retryCount == 2) {
                this.fragment.retryCount = 1;
            }
        }
    }

    public CourseDetailsResolver(CourseSubFragment courseSubFragment, FragmentActivity fragmentActivity, String params, boolean showLoader) {
        super(fragmentActivity, "Course_AllDetails", params);
        this.fragment = courseSubFragment;
        this.showLoader = showLoader;
    }
}
