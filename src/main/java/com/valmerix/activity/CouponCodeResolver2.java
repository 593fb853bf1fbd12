/*
 * Handles the server reply to the ApplyUserSpecificCouponCode request for HomeActivity. A
 * non-empty message is shown in a single non-cancelable dialog that replaces any earlier coupon
 * dialog. A 200 status also marks the referral as applied in preferences and hides the referral
 * layout, whether or not a message came back.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.databinding.CouponLayoutBinding;
import com.valmerix.datamodels.ApiStatusResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class CouponCodeResolver2 extends ResponseResolver<ApiStatusResponse> {

    public final HomeActivity activity;

    public CouponCodeResolver2(HomeActivity homeActivity, HomeActivity homeActivity2, String params) {
        // The first activity goes to the request base class; the second is the one whose dialog,
        // preferences and binding are updated.
        super(homeActivity, true, true, "ApplyUserSpecificCouponCode", params);
        this.activity = homeActivity2;
    }

    @Override
    public final void onFailure(APIError error) {
    }

    @Override
    public void success(ApiStatusResponse apiResponse) {
        if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            // Only a 200 status gets the success title and green check; any other status passes a
            // null title and icon resource 0.
            AlertDialog.Builder positiveButton = new AlertDialog.Builder(this.activity).setTitle(apiResponse.getStatusCode() == 200 ? this.activity.getString(R.string.success_) : null).setIcon(apiResponse.getStatusCode() == 200 ? R.drawable.ic_check_green : 0).setMessage(apiResponse.getMessage()).setCancelable(false).setPositiveButton(this.activity.getString(R.string.okay), new CouponDialogDismissListener());
            // Dismissing the old dialog before replacing the reference keeps at most one coupon
            // dialog on screen.
            if (this.activity.couponDialog != null) {
                this.activity.couponDialog.dismiss();
            }
            this.activity.couponDialog = positiveButton.create();
            try {
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.couponDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (apiResponse.getStatusCode() == 200) {
            this.activity.defaultPreferences.edit().putBoolean("referral_applied", true).apply();
            ((CouponLayoutBinding) this.activity.binding.couponLayout).referralLayout.setVisibility(View.GONE);
        }
    }
}
