/*
 * Refreshes the subscription flag for the view model's courseId and shows or hides the upgrade
 * banner to match. It then always calls showLimitReachedExceed with the given ContentData.
 */
package com.valmerix.activity

import android.text.TextUtils
import com.valmerix.datamodels.ContentData
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.CoroutineScope

class SubscriptionStatusCoroutine(
    private val activity: DocViewerActivity,
    private val limitReached: ContentData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty courseId leaves the current flag value untouched.
        if (!TextUtils.isEmpty(activity.mContVModel.courseId)) {
            val activeSubscription = activity.mContVModel.isActiveSubscriptionOfCourseID
            val userCache = activity.mContVModel.userCacheManager!!
            activeSubscription.setValue(
                CommonUtil.isSubscribedToCourse(userCache, activity.mContVModel.courseId)
            )
        }

        // A null flag counts as not subscribed and shows the price.
        if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == true) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.binding.subscriptionLayout.upgradeLayout.setVisibility(8)
        } else {
            activity.binding.subscriptionLayout.priceLayout.setVisibility(0)

            val perMonthCost =
                activity.mContVModel.defaultPreferences.getString("per_month_cost", "99")

            val currency =
                activity.mContVModel.defaultPreferences.getString("total_emoney_currency", "\u20B9")

            // The text gets a leading space, so per_month_cost "149" with currency "$" shows "
            // $149 per month".
            activity.binding.subscriptionLayout.tvPrice.text =
                " $currency$perMonthCost per month"

            activity.binding.subscriptionLayout.upgradeLayout.setVisibility(0)
        }

        activity.showLimitReachedExceed(limitReached)
    }
}
