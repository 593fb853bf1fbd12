package com.valmerix.Course.callbacks

/** Item clicks of the course lists, by position and sub-index, optionally with a source tag. */
interface CourseCallbacks {
    fun onItemClicked(position: Int, subIndex: Int)

    fun onItemClickedFrom(position: Int, subIndex: Int, source: String)
}
