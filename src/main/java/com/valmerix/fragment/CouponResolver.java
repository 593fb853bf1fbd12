/*
 * Handles the reply to the user coupon code request sent from the quiz score screen. On success it
 * saves the returned code in the fragment's preferences under "user_coupon_code" and reads it
 * back. If the stored code is not empty, it opens a share chooser with an invitation text built
 * from that code; otherwise it shows the error toast. Because the code stays stored, later share
 * clicks skip the request.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class CouponResolver extends ResponseResolver<ApiResponse> {
    public final QuizScoreFragment fragment;

    public CouponResolver(QuizScoreFragment quizScoreFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragment = quizScoreFragment;
    }

    /**
     * A failure shows the "something went wrong" toast. Nothing is stored, so the next click
     * sends the request again.
     */
    @Override
    public final void onError(APIError error) {
        // isAdded guards requireActivity, which throws if the reply arrives after the fragment has
        // left its activity.
        if (fragment.isAdded()) Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(ApiResponse apiResponse) {
        // A null response or a detached fragment ends here silently, with no toast.
        if (apiResponse != null) {
            QuizScoreFragment fragment = this.fragment;
            if (fragment.isAdded()) {
                fragment.prefs.edit().putString("user_coupon_code", apiResponse.getCouponCode()).apply();
                // The check reads the saved preference rather than the response. A missing or
                // empty code from the server therefore ends in the toast branch, because putString
                // with null removes the key and getString then returns "".
                if (!TextUtils.isEmpty(fragment.prefs.getString("user_coupon_code", ""))) {
                    StringBuilder builder = new StringBuilder("Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub&referrer=");
                    String str = androidx.compose.ui.graphics.b0.appendPrefString(fragment.prefs, "user_coupon_code", "", builder);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", str);
                    fragment.startActivity(Intent.createChooser(intent, "Share using"));
                } else {
                    Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
