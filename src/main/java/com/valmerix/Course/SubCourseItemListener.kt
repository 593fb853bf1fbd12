package com.valmerix.Course

/**
 * Clicks of the sub-course screen: a content card of tab [type] (0 all, 1 docs, 2 videos, 3 tests),
 * and the tagged actions (sub-course cards, filters, dynamic tests).
 */
interface SubCourseItemListener {
    fun onContentClick(position: Int, type: Int)

    fun onSubCourseAction(position: Int, tab: String)

    fun onItemClick(position: Int, tag: String) = onSubCourseAction(position, tag)
}
