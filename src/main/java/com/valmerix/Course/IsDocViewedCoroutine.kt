/*
 * Posts true to docViewed only when some but not all documents have viewedStatus "1": one of three
 * gives true, none or all three give false.
 */
package com.valmerix.Course

import com.valmerix.datamodels.CourseContent

class IsDocViewedCoroutine(
    val docs: List<CourseContent>,
    val viewModel: CourseViewModeln
) {

     fun run() {
        val list: List<CourseContent> = docs.filter { it.viewedStatus == "1" }

        if (list.isNotEmpty() && list.size != docs.size)
            viewModel.docViewed.postValue(true)
        else
            viewModel.docViewed.postValue(false)
    }
}
