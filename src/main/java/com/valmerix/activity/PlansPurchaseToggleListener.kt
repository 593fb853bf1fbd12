/*
 * Two click actions on PlansPurchaseFragment: type 0 closes the payment sheet and starts a card
 * payment, and any other type toggles the course list between collapsed and expanded.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.util.CommonUtil

class PlansPurchaseToggleListener(val fragment: PlansPurchaseFragment, val type: Int): View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            val fr = fragment
            fr.planBottomSheet!!.dismiss()
            fr.paymentOption = "pay via card"
            // The card payment starts only when the check passes, but the sheet is already
            // dismissed and the option already recorded either way.
            if (CommonUtil.canProceedToPayment(fr.subscriptionViewModel.defaultPreferences,fr.userCacheManager,fr.requireActivity()))
                fr.startRazorpayPayment(AppConstants.CARD_INT_OPTION)
        } else {
            val fr = fragment
            // The label text holds the toggle state: "view less" in any case means expanded, so
            // the list collapses to 7 rows. Anything else expands it, so 12 courses give a count
            // of 12.
            if (fr.binding.viewAllToggleText.text.toString().equals(fr.resources.getString(R.string.view_less), true)) {
                fr.binding.viewAllToggleText.text = fr.resources.getString(R.string.view_all)
                fr.binding.viewAllToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
                fr.courseListAdapter?.visibleItemCount = 7
                fr.courseListAdapter?.notifyDataSetChanged()
            } else {
                fr.binding.viewAllToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
                fr.courseListAdapter?.visibleItemCount = fr.courseList!!.size
                fr.courseListAdapter?.notifyDataSetChanged()
                fr.binding.viewAllToggleText.text = fr.resources.getString(R.string.view_less)
            }
        }
    }
}
