/*
 * Selects the tab at the given index in the activity's tab layout, for use as an (Int) -> Unit
 * callback.
 */
package com.valmerix.Course

class TabSelectLambda(private val activity: SubCourseActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(index), true)
    }
}
