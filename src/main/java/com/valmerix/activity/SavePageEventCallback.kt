package com.valmerix.activity

import android.app.Activity
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.ResponseResolver

/** The answer to saveSubscriptionPageEvents: the event is only recorded, nothing is shown. */
class SavePageEventCallback(activity: Activity, params: String) :
    ResponseResolver<ApiResponse>(activity, false, false, "saveSubscriptionPageEvents", params) {
    override fun success(response: ApiResponse?) {}
}
