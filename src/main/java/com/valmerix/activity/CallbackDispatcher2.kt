package com.valmerix.activity

import android.content.IntentFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.activity.PlansPurchaseFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.hbb20.CountryCodePicker
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText

/**
 * One object implements several callback interfaces. Each method casts target to the type it
 * expects, and callbackId is read only in onSuccess. (The library-internal callbacks R8 merged in here — the
 * datatransport work initializer, the PayU OTP parser's SMS consent and a Crashlytics task continuation — were
 * dropped; those libraries bring their own code. The old plans screen's included-courses filter click was dropped
 * too: nothing creates it and PlansPurchaseFragment has no such filter.)
 */
class CallbackDispatcher2(
    @JvmField val target: Any,
    @JvmField val callbackId: Int
) : CountryCodePicker.PhoneNumberValidityChangeListener,
    OnSuccessListener<Any?>, StripeEditText.AfterTextChangedListener {
    override fun onTextChanged(text: String) {
        val cardInputWidget = target as CardInputWidget
        cardInputWidget.brand.isMaxCvc(text)
    }

    override fun onValidityChanged(isValid: Boolean) {
        val activity = target as PhoneVerifyActivity
        if (isValid) {
            // Valid input gets the blue background. The return keeps the grey one below from
            // overwriting it.
            activity.binding.btnContinue.setBackgroundResource(
                R.drawable.button_rounded_corner_blue_5dp
            )
            return
        }
        activity.binding.btnContinue.setBackgroundResource(
            R.drawable.btn_common_rounded_corner_grey_4
        )
    }

    override fun onSuccess(result: Any?) {
        when (callbackId) {
            3 -> {
                (target as Function1<Any?, Unit?>).invoke(
                    result
                )
            }
        }
    }
}
