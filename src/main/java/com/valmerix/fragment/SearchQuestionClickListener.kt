/*
 * Reads the course at the tapped index from the search fragment's courses list and passes its
 * link, with the fragment's activity, to openCourse.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

class SearchQuestionClickListener(private val fragment: SearchQuestionsFragment) : ItemClickCallback {

    override fun onItemClick(i: Int, v: View?) {
        val course = fragment.courses!![i]
        kotlin.jvm.internal.f0.openCourse(fragment.activity, course.link)
    }
}
