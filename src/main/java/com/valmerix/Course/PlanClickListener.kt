package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.fragment.LearnFragmentNew

/**
 * The Learn tab's infinity banner: a tap logs the banner and opens the plans (PaymentBaseActivity)
 * for the tab's category, with the banner's text as the ad text.
 */
class PlanClickListener(
    private val fragment: LearnFragmentNew,
    private val bannerText: String?,
    private val message: String?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.logBannerClick(bannerText ?: "")
        val bundle = Bundle()
        bundle.putString("catId", fragment.categoryId)
        bundle.putString("catName", fragment.categoryName)
        bundle.putString("courseId", "0")
        bundle.putString("source", "Learn Tab Infinity Banner")
        bundle.putString("ad_text", bannerText)
        fragment.startActivity(Intent(fragment.activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}
