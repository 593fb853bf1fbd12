/*
 * On a successful course removal, marks the course unenrolled and sends local enrollment
 * broadcasts so that registered receivers can react. It then deletes the course's content URI if
 * one is set. Failures are ignored.
 */
package com.valmerix.Course

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class RemovePurchaseCourseResolver(private val activity: CourseActivity, reqId: String?) :
    ResponseResolver<ApiResponse?>(activity, false, true, "RemovePurchaseCourse", reqId) {
    override fun success(responseBody: ApiResponse?) {
        activity.getViewModel().setEnrolled(false)
        val broadcastManager = LocalBroadcastManager.getInstance(activity.getActivityContext())
        broadcastManager.sendBroadcast(
            Intent("enrolled_course")
        )
        // The partner broadcast is sent only when enrollFlag holds false. A null or true value
        // skips it.
        if (activity.getViewModel().enrollFlag.value == false) {
            broadcastManager.sendBroadcast(
                Intent("enrolled_partner_course")
            )
        }
        // A failed delete is printed and swallowed, so the success handling still finishes.
        try {
            if (activity.courseUri != null) activity.contentResolver.delete(
                activity.courseUri!!, null, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(error: APIError) {
    }
}
