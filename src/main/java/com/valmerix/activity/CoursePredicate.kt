package com.valmerix.activity

import com.valmerix.datamodels.Course

/**
 * Matches courses that have at least one quiz.
 */
@Suppress("unused")
object CoursePredicate : ((Course) -> Boolean) {
    override fun invoke(it: Course): Boolean {
        // A course with zero quizzes, or a negative count, does not match.
        return it.getQuizCount() > 0
    }
}
