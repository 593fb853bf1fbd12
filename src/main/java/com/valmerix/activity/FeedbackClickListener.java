/*
 * Submit handler for the exit feedback dialog in SubscriptionPaymentActivity_Depricated. Once the
 * feedback field passes the required check, it builds a message from the chosen option and the
 * typed text, gathers device and network details, and logs the option to Firebase Analytics. It
 * then sends everything through RestClient's sendFeedback with a FeedbackResolver. The request is
 * queued without waiting for its result: the success toast, dialog dismissal and finish all happen
 * immediately.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.DialogPurchaseBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.InputValidator;

public final class FeedbackClickListener implements View.OnClickListener {

    public final SubscriptionPaymentActivity_Depricated activity;
    public final DialogPurchaseBinding binding;
    public final int position;

    @Override
    public void onClick(View view) {
        InputValidator validator = new InputValidator(activity);
        // If validation fails, the handler returns without sending anything or closing the dialog.
        if (validator.validateRequired(binding.etFeedback, "This field is required!")) {
            // position indexes feedbackOptions, so it must be a valid index into that array or
            // this line throws.
            String msg = "Infinity Back Button" + "\n " + activity.feedbackOptions[position] + " " + binding.etFeedback.getText().toString().trim();
            String carrierName = "";
            TelephonyManager tManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService may return null; then carrierName stays empty and the AppConstants
            // fields keep whatever values they had before.
            if (tManager != null) {
                carrierName = tManager.getNetworkOperatorName();
                AppConstants.simOperatorName = tManager.getSimOperatorName();
                AppConstants.networkCountryIso = tManager.getNetworkCountryIso();
            }
            String mode = CommonUtil.Companion.getConnectionMode(activity);
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String deviceBrand = Build.BRAND;
            String device_information = "Model: " + model + " Manufacturer: " + manufacturer + " Brand: " + deviceBrand + " App Version: 7.4.2_learnly Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode;
            CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
            androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userToken, builder, "token", msg, "message");
            // rating and appVersion are fixed numbers, not values read from the dialog.
            builder.put(7, "rating");
            builder.put(device_information, "deviceInfo");
            builder.put(742, "appVersion");
            CommonParams commonParams = new CommonParams(builder);

            Bundle bundle = new Bundle();
            bundle.putString("Option_Name", activity.feedbackOptions[position]);
            activity.firebaseAnalytics.logEvent("Sub_Exitpopup_click", bundle);

            RestClient.getApiService().sendFeedback(commonParams.getMap()).enqueue(new FeedbackResolver(activity, commonParams.toString()));
            // The toast is shown before the server replies, and FeedbackResolver ignores the
            // outcome, so the user sees success even if the call fails.
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
            activity.exitDialog.dismiss();
            activity.finish();
        }
    }

    public FeedbackClickListener(SubscriptionPaymentActivity_Depricated activity, DialogPurchaseBinding binding, int position) {
        this.activity = activity;
        this.binding = binding;
        this.position = position;
    }
}
