/*
 * Click handler for the unlock ad on the old content page. It hides the ad and logs a screen
 * event. It then opens PaymentBaseActivity with the category, bundle, infinity flag and source
 * details. Finally it logs an analytics event that depends on the content type.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class UnlockAdClickListener implements View.OnClickListener {
    public final ContentPageActivity_Depricated activity;
    public final String catId;
    public final String catName;

    public UnlockAdClickListener(ContentPageActivity_Depricated activity, String catId, String catName) {
        this.activity = activity;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void onClick(View v) {
        ContentPageActivity_Depricated a = activity;
        // Clearing showUnlockAd along with hiding the view records that the ad has been used.
        a.showUnlockAd = false;
        a.unlockAdView.setVisibility(View.GONE);
        CommonUtil.Companion.logScreenEvent(a.context, "Content Page Unlock Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        // The course id is always sent as "0" from this ad.
        bundle.putString("courseId", "0");
        bundle.putString("source", "Content Page Unlock Ad");
        androidx.appcompat.graphics.drawable.d.putTextInBundle(a.adSource, bundle, "ad_text");
        bundle.putInt("bundleId", a.bundleId);
        bundle.putBoolean("isInfinity", a.isInfinity);
        Intent intent = new Intent(a.context, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        a.startActivity(intent);
        // Types "t" and "p" log the document event and "c" and "v" the video event; any other type
        // logs no click event.
        if (a.contentType.equalsIgnoreCase("t") || a.contentType.equalsIgnoreCase("p")) {
            a.firebaseAnalytics.logEvent("DocScr_unlock_all_floating_ad_click", null);
        } else if (a.contentType.equalsIgnoreCase("c") || a.contentType.equalsIgnoreCase("v")) {
            a.firebaseAnalytics.logEvent("VidScr_bottom_floating_act_ad_click", null);
        }
    }
}
