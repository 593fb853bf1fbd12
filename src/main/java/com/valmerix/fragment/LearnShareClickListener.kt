package com.valmerix.fragment

import android.view.View
import com.valmerix.util.CommonUtil

/** The learning-level sheet's share row: invites friends to the app (sharing earns points). */
class LearnShareClickListener(private val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        fragment.analytics.logEvent("MyProfile_learn_share_click", null)
        CommonUtil.shareApp(activity)
    }
}
