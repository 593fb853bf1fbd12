/*
 * Runnable for PlansPurchaseFragment. Action 0 smoothly scrolls to 300 pixels below the plans
 * container's top, and any other value hides the content-type view and clears contentType.
 */
package com.valmerix.activity

import android.view.View

class PlansRunnable(private val fragment: PlansPurchaseFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.plansContainer.top + 300)

            else -> {
                fragment.binding.contentTypeView.visibility = View.GONE
                fragment.contentType = ""
            }
        }
    }
}
