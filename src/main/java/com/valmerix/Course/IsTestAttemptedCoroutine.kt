/*
 * Posts true to testAttempted only when at least one item is attempted and at least one is not; an
 * empty list, or all attempted, gives false.
 */
package com.valmerix.Course

import com.valmerix.datamodels.CourseContent

class IsTestAttemptedCoroutine(
    val items: List<CourseContent>,
    val viewModel: CourseViewModeln
) {

    fun run() {
        val list: List<CourseContent> = items.filter { it.isAttempted }

        if (list.isNotEmpty() && list.size != items.size)
            viewModel.testAttempted.postValue(true)
        else
            viewModel.testAttempted.postValue(false)
    }

}
