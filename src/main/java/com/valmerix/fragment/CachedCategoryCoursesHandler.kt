package com.valmerix.fragment

import com.valmerix.datamodels.Course

/** Shows the cached category courses (key get_cat_course_for_user) when the learn tab does not fetch them again. */
class CachedCategoryCoursesHandler(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<Course>?
        if (list != null && list.size != 0) {
            fragment.loadedPages = list.size
            fragment.courses = list
            LearnFragmentNew.setupCoursesGrid(fragment, ArrayList<Course?>(list))
        }
    }
}
