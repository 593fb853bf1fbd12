/*
 * Handles taps on cards in the learn tab, with the action fixed at construction. Action 0 logs and
 * tracks a renew-reminder tap, then opens the payment screen with the category, course and ad
 * text. Any other value opens a test list chosen by the fragment's unattempted test count.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.util.CommonUtil;

public final class LearnCardClickListener implements View.OnClickListener {
    public final int action;
    public final LearnFragment fragment;

    public LearnCardClickListener(LearnFragment learnFragment, int switchingField) {
        this.action = switchingField;
      fragment = learnFragment;
    }

    @Override
    public void onClick(View view) {
		switch (action) {
			case 0: {
                fragment.analytics.logEvent("LearnScr_renew_ad_click", null);
                CommonUtil.Companion.trackScreen(fragment.getActivity(), "Learn Tab Renew Reminder");
                Bundle bundle = new Bundle();
                // A non-empty sub-category id is sent as catId together with bundleId. Otherwise
                // the category id is used and no bundleId is sent.
                if (!TextUtils.isEmpty(fragment.subCatId)) {
                  try {
                    // If this conversion throws, the bundleId key is left out and catId is still
                    // set.
                    bundle.putInt("bundleId", Integer.valueOf(fragment.bundleId));
                  } catch (Exception exception) {
                  }
                  bundle.putString("catId", fragment.subCatId);
                } else
                  bundle.putString("catId", fragment.categoryId);
                bundle.putString("catName", fragment.categoryName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Learn Tab Renew Reminder");
                bundle.putString("ad_text", ((TextView)fragment.binding.adLayout.adText).getText().toString());
                Intent intent2 = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
                intent2.putExtras(bundle);
                fragment.startActivity(intent2);
				break;
			}
			default: {
                // With fewer than 4 unattempted tests, say 3, RecommendedTestActivity opens; with
                // 4 or more, UnAttemptedTestActivity opens.
                if (fragment.unattemptedCount < 4) {
                  fragment.startActivity(new Intent(fragment.getActivity(), RecommendedTestActivity.class));
                } else {
                  fragment.startActivity(new Intent(fragment.getActivity(), UnAttemptedTestActivity.class));
                }
				break;
			}
		}
	}
}
