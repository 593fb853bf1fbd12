/*
 * Removes the current course when the confirm dialog is accepted. It enqueues the remove request
 * with the cached token and course id, then marks the course unenrolled locally without waiting
 * for the response.
 */
package com.valmerix.Course

import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import retrofit2.Call

class RemoveCourseDialogListener(private val activity: CourseActivity) : ConfirmDialog.CommonDialogListener {
    override fun onRemoveConfirmed() {
        val builder = CommonParams.Builder()
        // userCacheManager must be set here, or the !! throws before any request is sent.
        builder.add(activity.userCacheManager!!.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.getViewModel().courseId, "CourseId")
        val params: CommonParams = builder.build()
        val call: Call<ApiResponse> = RestClient.getInstance().removeEnrolledCourse(params.map)
        call.enqueue(RemovePurchaseCourseResolver(activity, params.toString()))
        // Local state changes right after enqueue, so the screen shows the course as unenrolled
        // even if the request later fails.
        CourseActivity.updateEnrollState(activity, 0)
        activity.getViewModel().setEnrolled(false)
    }

    override fun onRemoveCancelled() {}
}
