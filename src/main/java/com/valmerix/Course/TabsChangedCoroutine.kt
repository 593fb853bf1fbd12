/*
 * Collects the view model's title flow. Each time it emits a non-empty list, the Videos tab is
 * labelled with that list's size.
 */
package com.valmerix.Course

import kotlinx.coroutines.flow.collectLatest

suspend fun observeTabTitles(activity: SubCourseActivity, adapter: CourseFragmentAdapter) {
    with(activity.viewModel) {
        titlesFlow.collectLatest { _titles ->
            val titles = _titles as List<*>
            if (titles.size > 0)
                // If the adapter has no "Videos" title, the index is -1 and getTabAt returns null,
                // so nothing changes.
                activity.binding.tabLayout.getTabAt(adapter.titles.indexOf("Videos"))?.text = "Videos (${titles.size})"
        }
    }
}
