/*
 * Posts to the view model's testAttempted value whether the given quiz items are partly attempted,
 * counting the items whose isAttempted() is true.
 */
package com.valmerix.Course

import com.valmerix.datamodels.QuizItem

class TestAttemptedCheck constructor(
    private val items: List<QuizItem>,
    private val viewModel: CourseViewModeln
) {
    operator fun invoke() {
        val attempted = ArrayList<QuizItem>()
        for (item in this.items) {
            if (item.isAttempted()) {
                attempted.add(item)
            }
        }
        // True only when some, but not all, of the items are attempted
        if (attempted.size <= 0 || attempted.size == this.items.size) {
            viewModel.testAttempted.postValue(false)
        } else {
            viewModel.testAttempted.postValue(true)
        }
    }
}
