/*
 * Underlined clickable span for SubCourseActivity text that opens the payment response's link URL
 * with an ACTION_VIEW intent.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.PaymentResponse;

public final class ClickableLinkSpan extends ClickableSpan {
    public final com.valmerix.Course.SubCourseActivity activity;
    public final PaymentResponse data;

    public ClickableLinkSpan(com.valmerix.Course.SubCourseActivity subCourseActivity, PaymentResponse paymentResponse) {
        this.activity = subCourseActivity;
        this.data = paymentResponse;
    }

    public final void onClick(View view) {
        String url = this.data.getLinkUrl();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Uri.parse does not validate the string; the URL is handed to whichever app resolves the
        // intent.
        intent.setData(Uri.parse(url));
        this.activity.startActivity(intent);
    }

    public final void updateDrawState(TextPaint textPaint) {
        // super applies the paint's link color and underline, and the underline is then set
        // explicitly.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
    }
}
