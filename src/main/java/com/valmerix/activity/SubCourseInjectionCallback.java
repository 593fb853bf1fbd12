/*
 * Connects HiltBaseActivity's context-available event to member injection for SubCourseActivity__
 * through its generated component.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity's dependencies once, when its context first becomes available
public final class SubCourseInjectionCallback implements OnContextAvailableListener {

    public final HiltBaseActivity injectionTarget;

    @Override
    public void onContextAvailable(Context context) {
        if (!injectionTarget.injected) {
            // The flag is set before injecting, so a repeated callback skips the work. The casts
            // require the target to be a SubCourseActivity__ whose component is a
            // SubCourseActivityInjector.
            injectionTarget.injected = true;
            ((SubCourseActivityInjector) injectionTarget.generatedComponent()).inject((SubCourseActivity__) injectionTarget);
        }
    }

    public SubCourseInjectionCallback(HiltBaseActivity injectionTarget) {
        this.injectionTarget = injectionTarget;
    }
}
