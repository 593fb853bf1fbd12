/*
 * Posts true to videoViewed only for a partly watched list: two of five items with viewedStatus
 * "1" give true, zero or five give false.
 */
package com.valmerix.Course

import com.valmerix.datamodels.CourseContent

class IsVideoViewedCoroutine(
    val items: List<CourseContent>,
    val viewModel: CourseViewModeln
) {

     fun run() {
        val list: List<CourseContent> = items.filter { it.viewedStatus == "1" }

        if (list.isNotEmpty() && list.size != items.size)
            viewModel.videoViewed.postValue(true)
        else
            viewModel.videoViewed.postValue(false)
    }
}
