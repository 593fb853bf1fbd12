/*
 * Handles the createWebUrl reply for a test share. It closes the progress dialog and, when a URL
 * came back, offers it as plain text through the system share chooser. Otherwise it shows a
 * generic error dialog.
 */
package com.valmerix.activity

import android.content.Intent
import android.text.TextUtils
import com.valmerix.R
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class ShareResponseResolver(
    val parent: ShareClickListener,
    activity: TestResultActivity,
    TAG: String?
) : ResponseResolver<ApiResponse>(activity, false, true, "CreateWebUrl", TAG) {
    override fun success(response: ApiResponse) {
        ProgressDialogHelper.dismissDialog()
        // A null or empty URL is treated as failure and leads to the something-went-wrong dialog.
        if (!TextUtils.isEmpty(response.getUrl())) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this test: " + response.getUrl())
            sendIntent.type = "text/plain"
            // Started from the host activity, because this resolver holds no context of its own
            // beyond the parent listener.
            parent.activity.startActivity(Intent.createChooser(sendIntent, "Share using"))
        } else CommonDialog(parent.activity)
            .showDialog(
                null,
                parent.activity.getString(R.string.something_went_wrong),
                "OK",
                false,
                ShareDialogCallback()
            )
    }

    override fun onError(e: APIError?) {}
}
