package com.valmerix.Course

import com.google.android.material.tabs.TabLayout

/** Tells the sub-course view model which tab (0 all, 1 docs, 2 videos, 3 tests) is shown. */
class SubCourseTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val activity = tab.parent?.context as? SubCourseActivity ?: return
        val type = listOf("All", "Docs", "Videos", "Tests").indexOf(tab.text?.toString())
        if (type >= 0) activity.viewModel.selectTab(type)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
