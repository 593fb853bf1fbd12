package com.valmerix.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.callback.ItemClickCallback
import kotlin.jvm.internal.f0

class FragmentItemClickListener(private val fragment: Fragment, private val type: Int) :
    ItemClickCallback {

    override fun onItemClick(index: Int, v: View?) {
        // Type 0 needs a LearnFragmentNew. Any other type needs a RecommendedTestFragment (the test
        // screen's popular list). A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                with(fragment as LearnFragmentNew) {
                    // The index is checked against courseMap but used on courseIds, so both
                    // must have the same size.
                    if (index > -1 && index < courseMap.size) {
                        val course = courseMap[courseIds[index]]
                        val bundle = Bundle()
                        bundle.putString("Clicked_Index", index.toString())
                        firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle)
                        f0.openCourse(activity, course!!.courseId)
                    }
                }
            }
            else -> {
                with(fragment as RecommendedTestFragment) {
                    // The event is logged before the index check, so it fires for -1 as well.
                    analytics.logEvent("LearnScr_headerTestScr_popular_click", null)
                    if (popularTests.size != 0 && index != -1) {
                        val test = popularTests[index]
                        f0.openTestInstructionsFromList(activity, test.testId, "", test.courseId)
                    }
                }
            }
        }
    }
}
