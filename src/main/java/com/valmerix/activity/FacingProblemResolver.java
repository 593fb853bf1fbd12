/*
 * Handles the reply to the FacingProblemDuringPayment request from the payment screen. Every reply
 * that reaches success closes both problem dialogs. A 200 status sets problemRequestSubmitted and
 * shows a confirmation whose wording depends on how the user asked to be contacted, while any
 * other status or a failure clears the flag.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiStatusResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class FacingProblemResolver extends ResponseResolver<ApiStatusResponse> {

    public final SubscriptionPaymentActivity_Depricated activity;
    /**
     * True selects the message about an update on the registered mobile number; false selects the
     * shorter contact message.
     */
    public final boolean requestByPhone;

    /**
     * activity2 goes to the request base class; activity is the screen whose dialogs and flag are
     * changed.
     */
    public FacingProblemResolver(SubscriptionPaymentActivity_Depricated activity, Activity activity2, String params, boolean requestByPhone) {
        super(activity2, true, true, "FacingProblemDuringPayment", params);
        this.activity = activity;
        this.requestByPhone = requestByPhone;
    }

    @Override
    public void success(ApiStatusResponse apiResponse) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        androidx.appcompat.app.AppCompatDialog problemDialog = activity.problemDialog;
        if (problemDialog != null) {
            problemDialog.dismiss();
        }
        androidx.appcompat.app.AppCompatDialog problemFormDialog = activity.problemFormDialog;
        if (problemFormDialog != null) {
            problemFormDialog.dismiss();
        }
        if (apiResponse.getStatusCode() == 200) {
            activity.problemRequestSubmitted = true;
            String string = this.requestByPhone ? "We have received your request and we will be sending you an update on your registered mobile number shortly" : "We will contact you as soon as possible";

            CommonDialog commonDialog = new CommonDialog(activity);
            commonDialog.showDialog("Request Submitted", string, activity.getString(R.string.okay_got_it), false, new androidx.compose.animation.a(0));
        } else {
            activity.problemRequestSubmitted = false;
        }
    }

    @Override
    public final void onFailure(APIError error) {
        // A failure leaves both problem dialogs open.
        activity.problemRequestSubmitted = false;
    }
}
