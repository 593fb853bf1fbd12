/*
 * Refreshes whether the activity's course has an active subscription, then shows the limit-reached
 * screen for the given content. The unlock option is shown only when no subscription is active.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.view.View

import com.valmerix.datamodels.ContentData
import com.valmerix.util.CommonUtil

class SubscriptionStateUpdater(
    val activity: ContentDisplayActivity,
    val limitData: ContentData
){
    fun update() {
        // With no courseId, the stored flag is used as it is.
        if (!TextUtils.isEmpty(activity.mContVModel.courseId)) {
            activity.mContVModel.isActiveSubscriptionOfCourseID.value =
                CommonUtil.isCourseSubscriptionActive(
                    activity.mContVModel.userCacheManager!!,
                    activity.mContVModel.courseId
                )
        }
        // A null flag counts as inactive, so the limit message and the unlock option are both
        // shown.
        if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == true) {
            activity.binding.layoutLimitReached.llUnlockCourse.setVisibility(View.GONE)
        } else {
            activity.binding.layoutLimitReached.tvLimitMessage.setVisibility(View.VISIBLE)
            activity.binding.layoutLimitReached.llUnlockCourse.setVisibility(View.VISIBLE)
        }
        activity.showLimitReachedScreen(limitData)
    }
}
