/*
 * Reacts to a plan chosen in the plan list. It records the chosen index, and that the plan
 * changed, on the subscription screen, copies the plan's courses into the screen's bundleCourses
 * and asks the screen to redraw the plans.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.adapter.PlanAdapter;
import com.valmerix.datamodels.ViewMorePlansModel;

import java.util.List;

public final class PlanSelectionHandler implements PlanAdapter.PlanSelectionListener {
    public final SubscriptionPaymentBaseClass activity;
    public final List plans;

    public PlanSelectionHandler(SubscriptionPaymentBaseClass activity, List plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public final void onPlanSelected(ConstraintLayout holder, int position, List courses, boolean isChecked) {
        // Any position outside 0 to size-1, such as -1, returns before any state changes.
        if (position <= -1 || position >= plans.size()) return;
        activity.selectedPlanPosition = position;
        activity.isPlanChanged = true;
        if (!TextUtils.isEmpty(((ViewMorePlansModel.Plan) plans.get(position)).getPlanId())) {
            if (activity.courseList == null || activity.courseList.size() != 1) {
                if (activity.courseList != null) {
                    activity.courseList.size();
                }
            }
        }
        // The list is refilled in place, so every holder of it sees the new courses; when it is
        // null, the courses passed in are not kept.
        if (activity.bundleCourses != null) {
            activity.bundleCourses.clear();
            activity.bundleCourses.addAll(courses);
            int bundleSize = activity.bundleCourses.size();
            int courseSize = courses.size();
        }
        // Called with the list this handler was built with, after the selection is stored, so the
        // redraw sees the new selectedPlanPosition.
        activity.updatePlans(plans);
    }
}
