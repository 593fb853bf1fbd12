/*
 * Clickable text span that opens a document's URL. A click sends an ACTION_VIEW intent carrying
 * the PaymentResponse's url to whichever app handles it, and drawing keeps the default link style
 * but forces an underline.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.PaymentResponse;

public final class RecommendedDocLinkSpan extends ClickableSpan {

    public final RecommendedDocActivity recommendedDocActivity;
    public final PaymentResponse document;

    @Override
    public void onClick(View widget) {
        String url = document.getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the string; if no app can handle the URI, startActivity
        // throws ActivityNotFoundException.
        intent.setData(Uri.parse(url));
        recommendedDocActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
    }

    public RecommendedDocLinkSpan(RecommendedDocActivity recommendedDocActivity, PaymentResponse doc) {
        this.recommendedDocActivity = recommendedDocActivity;
        this.document = doc;
    }

}
