package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** A test tapped in the All search tab opens its instructions screen. */
class TestItemListener(private val fragment: CourseListFragment) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (!fragment.isAdded) return
        val test = fragment.searchTests[position]
        fragment.analytics?.logEvent("SearchScr_all_tab_test_click", null)
        kotlin.jvm.internal.f0.openTestInstructions(fragment.activity, test.getQuizId(), test.getCourseId(), 6, "")
    }
}
