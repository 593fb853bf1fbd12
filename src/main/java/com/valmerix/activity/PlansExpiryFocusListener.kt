package com.valmerix.activity

import android.view.View

/** Focusing the card form's expiry field opens the month/year picker (PlansPurchaseClickListener's action 1). */
class PlansExpiryFocusListener(private val fragment: PlansPurchaseFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) PlansPurchaseClickListener(fragment, 1).onClick(v)
    }
}
