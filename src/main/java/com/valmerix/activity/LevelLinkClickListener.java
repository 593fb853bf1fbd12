/*
 * Handler for the upgrade link on the level screen: it records "Level Screen Link" as the upgrade
 * source. It then opens PaymentBaseActivity with the current category, a course id of "0", the
 * same source and a fixed promotional text as extras.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class LevelLinkClickListener implements View.OnClickListener {

    public final LevelActivity$LevelObserver levelContext;

    @Override
    public void onClick(View v) {
        CommonUtil.Companion.logUpgradeSource(levelContext.outerActivity, "Level Screen Link");
        Bundle bundle = new Bundle();
        LevelActivity activity = levelContext.outerActivity;
        bundle.putString("catId", activity.catId);
        bundle.putString("catName", activity.catName);
        // courseId is passed as the string "0", not as a number.
        bundle.putString("courseId", "0");
        bundle.putString("source", "Level Screen Link");
        bundle.putString("ad_text", "Get +50 for joining Learnly Infinity");
        Intent intent = new Intent(activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public LevelLinkClickListener(LevelActivity$LevelObserver context) {
        this.levelContext = context;
    }
}
