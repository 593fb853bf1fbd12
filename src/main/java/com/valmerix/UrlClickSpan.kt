/*
 * Makes a span of text into an underlined link. A click builds an ACTION_VIEW intent for the URI
 * parsed from PaymentResponse.url() and starts it from the PaymentCardsActivity.
 */
package com.valmerix

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.valmerix.datamodels.PaymentResponse

class UrlClickSpan(
    private val link: PaymentResponse,
    private val activity: PaymentCardsActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url = link.url()
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(url)
            activity.startActivity(it)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
