/*
 * A response resolver for report requests whose success and error overrides are both empty, so
 * neither a result nor an APIError leads to any action here.
 */
package com.valmerix.activity

import android.app.Activity
import com.valmerix.datamodels.ReportResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class QuietResponseResolver(
    activity: Activity,
    purpose: String,
    message: String
) : ResponseResolver<ReportResponse>(activity, purpose, message) {
    override fun success(data: ReportResponse) {}
    override fun onError(error: APIError) {}
}
