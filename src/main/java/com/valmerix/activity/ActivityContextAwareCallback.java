/*
 * Runs member injection for the activity once its context becomes available. The context callback
 * checks the activity's injected flag, sets it, then casts the activity's generated component to
 * TestResultComponent and calls inject on it.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextAwareCallback implements OnContextAvailableListener {
    public final HiltBaseActivity3 activity;

    public ActivityContextAwareCallback(HiltBaseActivity3 hiltBaseActivity) {
        this.activity = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity3 hiltBaseActivity = this.activity;
        // Setting the flag before injecting means a repeated context callback leaves the component
        // untouched.
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            TestResultComponent component = (TestResultComponent) hiltBaseActivity.generatedComponent();
            TestResultActivity testResultActivity = (TestResultActivity) hiltBaseActivity;
            component.inject();
        }
    }
}
