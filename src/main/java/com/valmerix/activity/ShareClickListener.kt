/*
 * Starts sharing a test result. On click it logs the share, shows a progress dialog and sends the
 * quiz id, user id and stored category to createWebUrl. ShareResponseResolver turns the
 * asynchronous reply into a share sheet.
 */
package com.valmerix.activity

import android.view.View
import androidx.preference.PreferenceManager
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil

class ShareClickListener(val activity: TestResultActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonUtil.logShareClick(activity, "Test Result Top")
        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        ProgressDialogHelper.showDialog(activity, "Sharing this test...")
        val builder = CommonParams.Builder()
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCache, builder, "token", "YOUR_API_KEY", "apiKey")
        androidx.compose.ui.graphics.b0.putTwoParams(builder, activity.quizId, "Id", 5, "type")
        android.support.v4.media.a.putUserId(activity.userCache, builder, "userId")
        // catId and catName are read from default preferences, and both fall back to "0" when
        // unset.
        builder.put(sp.getString("catId", "0"), "catId")
        val params = androidx.compose.animation.core.f.putTwoAndBuild(
            builder, sp.getString("catName", "0"), "catName", 36, "linkType", builder
        )
        // The call is queued with enqueue, so onClick returns at once. The params text becomes the
        // resolver's tag.
        RestClient.getApiClient().createWebUrl(params.map)
            .enqueue(ShareResponseResolver(this, activity, params.toString()))
    }
}
