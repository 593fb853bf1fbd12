/*
 * Handles the coupon share button on the quiz score screen. With no stored coupon code, it
 * requests one from the API using the user's token and an API key, and CouponResolver completes
 * the share when the reply arrives. With a stored code, it builds the invitation text from that
 * code and opens a share chooser at once, with no request.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class CouponShareClickListener implements View.OnClickListener {
    public final QuizScoreFragment fragment;

    public CouponShareClickListener(QuizScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        QuizScoreFragment fragment = this.fragment;
        if (TextUtils.isEmpty(fragment.prefs.getString("user_coupon_code", ""))) {
            // put is called with the value first and the name second; the built map is what
            // getUserSpecificCouponCode sends.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put(fragment.userCacheManager.getToken(), "token");
            builder.put("YOUR_API_KEY", "apiKey");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().getUserSpecificCouponCode(params.getMap()).enqueue(new CouponResolver(fragment, fragment.requireActivity()));
        } else if (fragment.isAdded()) {
            if (!TextUtils.isEmpty(fragment.prefs.getString("user_coupon_code", ""))) {
                StringBuilder builder = new StringBuilder("Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub&referrer=");
                String c = androidx.compose.ui.graphics.b0.appendPrefString(fragment.prefs, "user_coupon_code", "", builder);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", c);
                fragment.startActivity(Intent.createChooser(intent, "Share using"));
            } else {
                Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
