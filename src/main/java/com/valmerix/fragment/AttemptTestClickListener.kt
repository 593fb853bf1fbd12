package com.valmerix.fragment

import android.content.Intent
import android.view.View

/** "Attempt a test" of the profile analysis's empty state opens the unattempted tests. */
class AttemptTestClickListener(private val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        fragment.analytics.logEvent("MyProfile_attempt_test_click", null)
        activity.startActivity(Intent().setClassName(activity, "com.valmerix.activity.UnAttemptedTestActivity"))
    }
}
