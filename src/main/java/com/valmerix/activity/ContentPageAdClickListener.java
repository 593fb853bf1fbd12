/*
 * Ad banner click handler for the content page: it logs the click, packs the category, a fixed
 * course id of "0", the bundle and infinity flags and the ad text into a Bundle, and opens
 * PaymentBaseActivity with it.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class ContentPageAdClickListener implements View.OnClickListener {
    public final ContentPageActivity_Depricated activity;
    public final String adText;
    public final String catId;
    public final String catName;

    public ContentPageAdClickListener(ContentPageActivity_Depricated activity, String str, String str2, String str3) {
        this.activity = activity;
        catId = str;
        catName = str2;
        adText = str3;
    }

    @Override
    public final void onClick(View v) {
        String str = CommonUtil.TAG;
        CommonUtil.Companion.logAdClick(activity.activityContext, "Content Page Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Content Page old Ad");
        // bundleId and isInfinity are read from the activity at click time, not captured when the
        // listener is built.
        bundle.putInt("bundleId", activity.bundleId);
        bundle.putBoolean("isInfinity", activity.isInfinity);
        // The ad text source is chosen by banner visibility at click time: when visible, oldAdText
        // goes to the helper with the Ad_Text_old key; otherwise the adText captured at
        // construction is stored under that key.
        if (activity.adBannerView.getVisibility()==View.VISIBLE) {
            androidx.appcompat.graphics.drawable.d.putTextInBundle(activity.oldAdText, bundle, "Ad_Text_old");
        } else {
            bundle.putString("Ad_Text_old", adText);
        }
        Intent intent = new Intent(activity.activityContext, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
