package com.valmerix.adapter

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.RecommendedContentData

/**
 * A recommended test of RecommendedTestFragment (kind 1): logged and opened, as ItemClickHandler 5 does for the kept list.
 * target is the request's resolver.
 */
class TestItemClickHandler(private val target: Any?, private val data: RecommendedContentData, private val kind: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View) {
        val test = data.getTests()[position]
        FirebaseAnalytics.getInstance(view.context).logEvent("LearnScr_headerTestScr_recommended_click", null)
        kotlin.jvm.internal.f0.openTestInstructionsFromList(view.context, test.getTestId(), "", test.getTitle())
    }
}
