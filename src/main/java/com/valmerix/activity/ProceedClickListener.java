/*
 * Logs ChooseCatLast_proceed_click, then calls JoinNewCourseActivity2.enrollCourses with its
 * message text; each tap repeats both steps.
 */
package com.valmerix.activity;

import android.view.View;

/** Proceed on the join screen: joins the category shown. */
public final class ProceedClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity2 activity;

    public ProceedClickListener(JoinNewCourseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("ChooseCatLast_proceed_click", null);
        activity.enrollCourses("Setting up your courses...");
    }
}
