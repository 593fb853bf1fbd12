package com.valmerix.Course.callbacks

/**
 * Click callback of the course screen composables: invoke(position, parentPosition) for a content
 * card, onClick(position, parentPosition, tag) for the tagged rows and buttons.
 */
interface CourseActionCallback {
    fun invoke(position: Int, parentPosition: Int)

    fun onClick(position: Int, parentPosition: Int, tag: String)
}
