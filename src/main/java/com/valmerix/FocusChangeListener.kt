/*
 * Serves two focus listeners from one class, chosen by type. Type 0 treats target as a
 * PaymentCardsActivity and, on focus gain, shows its payuWidget dialog with the tag "DatePicker".
 * Any other type treats target as a CardInputWidget.
 */
package com.valmerix

import android.view.KeyEvent
import android.view.View
import com.stripe.android.view.CardInputWidget

class FocusChangeListener(private val target: KeyEvent.Callback, private val type: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val activity = target as PaymentCardsActivity
                if (hasFocus) {
                    val payuwidget2: com.payu.payuui.Widget.a = activity.payuWidget
                    // The isAdded check stops a repeat focus gain from showing the already added
                    // dialog fragment a second time.
                    if (!payuwidget2.isAdded) {
                        payuwidget2.x1 = activity.resultCallbackHelper
                        activity.payuWidget.show(activity.supportFragmentManager, "DatePicker")
                    }
                }
            }
            else -> {
                (target as CardInputWidget).c_3.setShouldShowCvc(hasFocus)
                if (hasFocus) {
                    target as CardInputWidget
                    target.e()
                }
            }
        }
    }
}
