/*
 * Updates course progress after a content or test screen returns its result Intent. It stores the
 * viewed content id, plus the attempted test id if there is one, on the view model. It then finds
 * the matching entry in the course contents and marks it attempted or viewed. It reposts the
 * course details, clears loading and saves the updated details through the content resolver.
 */
package com.valmerix.Course

import android.content.Intent

suspend fun handleAttemptedTest(activity: SubCourseActivity, data: Intent) {
    val totalContents = activity.viewModel.courseDetails.value?.courses?.size
    activity.viewModel.viewedContentId = data.getLongExtra("ViewedContentID", -1L)

    // 2: a test was attempted, 1: a content was viewed
    val source = if (data.getStringExtra("AttemptedTestID") != null) {
        activity.viewModel.attemptedTestId = data.getStringExtra("AttemptedTestID")
        2
    } else {
        1
    }
    with(activity.viewModel) {
        var viewedContent: Int? = null
        val cv = activity.contentResolver
        if (source == 2) {
            // Test ids are compared ignoring case, so "ab1" matches "AB1".
            viewedContent = courseDetails.value?.contents?.indexOfFirst {
                it.testId.equals(
                    attemptedTestId,
                    true
                )
            }
            if (viewedContent == null || viewedContent != -1)
                courseDetails.value?.contents?.get(viewedContent!!)?.markAttempted()
        } else {
            viewedContent =
                courseDetails.value?.contents?.indexOfFirst { it.id == viewedContentId }
            if (viewedContent == null || viewedContent != -1)
                courseDetails.value?.contents?.get(viewedContent!!)?.markViewed()
        }
        if (viewedContent == null || viewedContent != -1) {
            with(courseDetails) {
                // The contents were changed in place, so the same object is posted again to notify
                // observers.
                postValue(value)
            }
            loading.postValue(false)
            // Saving only happens when a matching entry was found, after the UI state has been
            // posted.
            updateCourseDetails(courseDetails.value, cv, courseId)
        }
    }
}
