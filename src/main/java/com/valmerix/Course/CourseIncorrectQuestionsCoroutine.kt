/*
 * Fetches the course's incorrect-questions flag from the repository and stores it on the view
 * model; a response without a body stores null.
 */
package com.valmerix.Course

import java.util.HashMap

class CourseIncorrectQuestionsCoroutine(
    val viewModel: CourseViewModeln,
    val params: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response = viewModel.mainRepository.getCourseIncorrectQuestions(params)
        viewModel.hasIncorrectQuestions.setValue(response.body()?.hasIncorrectQuestions())
    }
}
