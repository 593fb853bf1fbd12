/*
 * Handles the response to the "ApplyUserSpecificCouponCode" request made from the home screen. A
 * successful result hides the referral section and records that a referral was applied. It then
 * shows a confirmation dialog on the HomeActivity.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.databinding.CouponLayoutBinding;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class CouponCodeResolver extends ResponseResolver<ApiResponse> {
    public final HomeActivity activity;

    public CouponCodeResolver(HomeActivity homeActivity, Activity activity, String params) {
        super(activity, "ApplyUserSpecificCouponCode", params);
        this.activity = homeActivity;
    }

    @Override
    public void success(ApiResponse data) {
        HomeActivity a = activity;
        // Only a status of 200 with a non-empty message goes on; anything else leaves the screen
        // and preferences untouched.
        if (data.getStatus() != 200 || TextUtils.isEmpty(data.getMessage())) return;
        ((CouponLayoutBinding) a.binding.couponLayout).referralLayout.setVisibility(View.GONE);
        // The "referral_applied" preference persists the applied state, so the hidden layout is
        // not the only record of it.
        a.defaultPreferences.edit().putBoolean("referral_applied", true).apply();
        // Because of the early return, status is always 200 here, so the title and green check
        // icon are always set.
        a.referralDialog = new AlertDialog.Builder(a)
                .setTitle(data.getStatus() == 200 ? a.getString(R.string.success_) : null)
                .setIcon(data.getStatus() == 200 ? R.drawable.ic_check_green : 0)
                .setMessage(data.getMessage())
                .setCancelable(false)
                .setPositiveButton(a.getString(R.string.okay), new DialogDismissListener())
                .create();
        try {
            // Showing a dialog on a finishing or destroyed activity would fail, so both states are
            // checked, and any exception that remains is printed.
            if (!a.isFinishing() && !a.isDestroyed()) a.referralDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(APIError error) {
    }
}
