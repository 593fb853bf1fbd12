/*
 * Handles the API reply after a forum discussion submission. An error reply whose message contains
 * a link shows a progress dialog, then after three seconds closes it and opens that HTML message.
 * Any other error is shown as plain text, and a successful reply with a link offers to open it.
 * The dialog is kept on forumActivity.dialog so the delayed task can dismiss the same instance.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

/**
 * forumActivity is the instance whose views, strings and dialog field are used, while activity
 * goes only to the base ResponseResolver.
 */
class ForumDiscussResponseResolver(val forumActivity : ForumActivity2,activity: ForumActivity2, s: String): ResponseResolver<ApiResponse>(activity,true,true,"Forum_DiscussContent",s){

    override fun success(data: ApiResponse) {
        data.let {
            if (it.hasError()) {
                val html = it.message
                // A message like "<a href=...>" takes the link path, while an empty message, or
                // one with no "href", falls through to the plain dialog.
                if (!TextUtils.isEmpty(html) && html.contains("href")) {
                    val infalInflater =
                        LayoutInflater.from(forumActivity.activityRef)
                    val view = infalInflater.inflate(R.layout.item_view_progress_bar, null)
                    val mIcon = view.findViewById<ProgressBar>(R.id.progressBar)
                    mIcon.isIndeterminate = true
                    forumActivity.dialog = AlertDialog.Builder(forumActivity.activityRef).setView(view)
                        .setCancelable(true).setMessage(R.string.discuss_test_que_failure).create()
                    try {
                        // Showing a window on a finishing or destroyed activity would fail, so the
                        // dialog is skipped then, yet the delayed link opening still runs.
                        if (!forumActivity.isFinishing && !forumActivity.isDestroyed) {
                            forumActivity.dialog.show()
                            val textView =
                                forumActivity.dialog.findViewById<TextView>(android.R.id.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Open the link from the message once the progress dialog has been shown for a while
                    Handler().postDelayed({
                        try {
                            // Dismissing and opening the link share one try, so a failure in
                            // either shows the generic error toast instead of crashing the handler
                            // callback.
                            forumActivity.dialog.dismiss()
                            CommonUtil.openHtmlLink(
                                forumActivity.activityRef,
                                html
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                forumActivity.activityRef,
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }, 3000)
                } else {
                    // The confirm callback is empty, so pressing OK triggers no further action.
                    CommonDialog(forumActivity.activityRef).showDialog(
                        null, it.message, "OK", true, object : CommonDialog.CommonDialogListener {
                            override fun onConfirm() { }
                        })
                }
            } else {
                // A success reply with an empty or null link shows nothing at all.
                if (!TextUtils.isEmpty(it.link))
                    ConfirmDialog(forumActivity.activityRef).showDialog(null,
                        forumActivity.getString(R.string.discuss_test_que_success),
                        forumActivity.getString(
                            R.string.view
                        ), forumActivity.getString(R.string.cancel), false,
                        object : ConfirmDialog.CommonDialogListener {
                            override fun onPositiveClick() {
                                kotlin.jvm.internal.f0.openServerLink(
                                    forumActivity.activityRef,
                                    it.link,
                                    false
                                )
                            }

                            override fun onNegativeClick() {}
                        })
            }
        }
    }

    /**
     * Errors are ignored here, so this override shows no dialog or toast.
     */
    override fun onError(e: APIError?) {}
}
