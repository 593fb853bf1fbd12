/*
 * Handles clicks for two learn-screen buttons, chosen by mode. Mode 0 starts PaymentBaseActivity
 * with the fragment's current category and logs the click, or shows the no-internet notice when
 * offline. Any other mode forwards the click to the host activity's dark-mode view by performing a
 * click on it.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.LearnFragmentBinding

class LearnButtonClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (!ConnectionUtil.isNetworkAvailable(fragment.requireActivity())) {
                    androidx.activity.b.showNoInternet(fragment, "requireActivity()")
                } else {
                    val bundle = Bundle()
                    bundle.putString("catId", fragment.categoryId)
                    bundle.putString("catName", fragment.categoryName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "ExampleApp Pricing Learn Tab")

                    val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)

                    // Logging runs after startActivity and records the price text currently shown
                    // in the monthly pricing card. firebaseAnalytics must already be set, or the
                    // next line throws.
                    fragment.logBannerClick(
                        ((fragment.binding as LearnFragmentBinding).monthlyPricing.priceText as TextView).text.toString())
                    fragment.firebaseAnalytics!!.logEvent("Learn_PerMonthPricing_click", null)

                }
            }
            else -> {
                // If the fragment is detached, the activity is null and the !! below throws. A
                // host that is not a HomeActivity fails the cast.
                val activity = fragment.activity as HomeActivity?
                activity!!.findViewById<TextView>(R.id.tvDarkMode).performClick()
            }
        }
    }
}
