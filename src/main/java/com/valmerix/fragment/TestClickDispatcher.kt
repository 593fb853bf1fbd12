package com.valmerix.fragment

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.RecommendedContentData

/**
 * A popular test of RecommendedTestFragment's older recommendations (kind 0): logged and opened, as the popular list's
 * ItemClickListener3 1 does. target is the request's resolver.
 */
class TestClickDispatcher(private val kind: Int, private val target: Any?, private val data: RecommendedContentData) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View) {
        val test = data.getTests()[position]
        FirebaseAnalytics.getInstance(view.context).logEvent("LearnScr_headerTestScr_popular_click", null)
        kotlin.jvm.internal.f0.openTestInstructionsFromList(view.context, test.getQuizId(), "", test.getCourseId())
    }
}
