package com.valmerix.activity

import android.view.View

/**
 * Non-zero types add rootLayout's top to its grandparent's top, because View.top is relative to
 * the direct parent.
 */
class PlansScrollRunnable(val fragment : PlansPurchaseFragment, val type : Int) : Runnable {
    // Scrolls the plans page to a fixed offset below the anchor view, or to the included section
    override fun run() = when (type) {
        0 -> fragment.binding.scrollView.smoothScrollTo(0, 530 + fragment.binding.scrollAnchorView.top)
        else -> fragment.binding.scrollView.smoothScrollTo(0, ((fragment.binding.includedSection.rootLayout.parent.parent as View).top) + fragment.binding.includedSection.rootLayout.top)
    }
}
