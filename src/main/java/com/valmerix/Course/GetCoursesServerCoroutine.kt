/*
 * Fetches all course details from the repository and posts them to the view model's
 * coursesLiveData only when nothing is there yet or the data differs. A 200 response with an empty
 * body or a "Use Cache" message leaves the data untouched. Non-200 responses and thrown
 * exceptions, except cancellation, call viewModel.getCoursesServer again while the shared
 * retryCount is under three.
 */
package com.valmerix.Course

import com.google.gson.Gson
import java.net.HttpURLConnection
import java.util.HashMap

class GetCoursesServerCoroutine(private val viewModel: CourseViewModeln, private val params: HashMap<String, String>) {

    suspend fun getCoursesServer() {
        try {
            val resp = viewModel.mainRepository.getAllCourseDetails(params)
            if(resp.code()==HttpURLConnection.HTTP_OK) {
                // A success resets the counter, so later failures get three fresh retries.
                viewModel.retryCount = 0
                if (resp.body() == null)
                    return
                if (resp.body()?.message.equals("Use Cache", true))
                    return
                if (viewModel.coursesLiveData.value == null) {
                    viewModel.coursesLiveData.postValue(resp.body())
                } else {
                    // Post the new data when a list size or the course list itself changed
                    var update = false;
                    if (resp.body()?.courses != null) {
                        update = resp.body()?.courses?.size != viewModel.coursesLiveData.value?.courses?.size
                    }
                    if (!update && resp.body()?.contents != null) {
                        update = resp.body()?.contents?.size != viewModel.coursesLiveData.value?.contents?.size
                    }
                    // The course lists are also compared as JSON, ignoring case, so lists of the
                    // same size with changed entries still post; with sizes 5 and 5 and one course
                    // renamed, update becomes true.
                    update = Gson().toJson(resp.body()?.courses).toString().equals(
                        Gson().toJson(viewModel.coursesLiveData.value?.courses),
                        true
                    ).not() || update
                    if (update)
                        viewModel.coursesLiveData.postValue(resp.body())
                }
            }else{
                // Retry up to three times on a failed response
                if(viewModel.retryCount<3) {
                    viewModel.retryCount++
                    viewModel.getCoursesServer(params)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being retried.
            if (e is java.util.concurrent.CancellationException) throw e
            // A thrown exception is logged and retried like a failed response.
            e.printStackTrace()
            if(viewModel.retryCount<3) {
                viewModel.retryCount++
                viewModel.getCoursesServer(params)
            }
        }
    }
}
