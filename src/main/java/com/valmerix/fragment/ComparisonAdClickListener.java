/*
 * Opens the payment screen from the comparison tab's ad banner, passing "0" for category, name and
 * course along with the source label and the banner's current text, then logs the tap with that
 * text and tracks the comparison tab screen.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class ComparisonAdClickListener implements View.OnClickListener {
    public final ComparisonFragment fragment;

    public ComparisonAdClickListener(ComparisonFragment comparisonFragment) {
      this.fragment = comparisonFragment;
    }

    @Override
    public void onClick(View view) {
      Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("catId", "0", "catName", "0");
      bundle.putString("courseId", "0");
      bundle.putString("source", "Comparison Tab Ad");
      bundle.putString("ad_text", fragment.adTextView.getText().toString());
      Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
      intent.putExtras(bundle);
      fragment.startActivity(intent);

      Bundle putExtra = new Bundle();
      androidx.appcompat.graphics.drawable.d.putTextInBundle(fragment.adTextView, putExtra, "Ad_Text");
      fragment.analytics.logEvent("OtherProfile_ComparisionTab_banner_ad", putExtra);
      CommonUtil.Companion.trackScreen(fragment.getActivity(), "Comparison Tab");
    }
}
