/*
 * Razorpay validation callback for a payment started from HomeActivity. A validation error hides
 * the loader and progress overlay, shows "Transaction Failed", dismisses any progress dialog and
 * reports the failing field. Success shows the overlay and a progress dialog, then submits the
 * held payload through the activity's Razorpay instance, undoing that UI if submit throws.
 */
package com.valmerix.activity;

import android.util.Log;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.HomeActivityBinding;
import com.razorpay.ValidationListener;

import java.util.Map;

import org.json.JSONObject;

public final class RazorpayValidationListener implements ValidationListener {
    public final HomeActivity activity;
    public final JSONObject payload;

    public RazorpayValidationListener(HomeActivity activity, JSONObject jSONObject) {
        this.activity = activity;
        this.payload = jSONObject;
    }

    @Override
    public final void onValidationError(Map<String, String> map) {
        // 8 is View.GONE, used for both views before the failed status is shown.
        HomeActivity activity = this.activity;
        ((HomeActivityBinding) activity.bindingHolder.binding).loaderLayout.rootView.setVisibility(8);
        ((HomeActivityBinding) activity.bindingHolder.binding).progressOverlay.setVisibility(8);
        activity.showTransactionStatus("Transaction Failed");
        // The dialog is touched only while the activity is alive and a dialog is actually showing.
        if (!activity.isFinishing() && !activity.isDestroyed() && ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss();
        }
        Log.d("com.example", "Validation failed: " + map.get("field") + " " + map.get("description"));
        // Duration 0 is Toast.LENGTH_SHORT; the same field and description go to both the log and
        // the toast.
        Toast.makeText(activity, "Validation: " + map.get("field") + " " + map.get("description"), 0).show();
    }

    @Override
    public final void onValidationSuccess() {
        HomeActivity activity = this.activity;
        try {
            ((HomeActivityBinding) activity.bindingHolder.binding).progressOverlay.setVisibility(0);
            ProgressDialogHelper.show(activity);
            activity.razorpay.submit(this.payload, activity);
            ((HomeActivityBinding) activity.bindingHolder.binding).loaderLayout.rootView.setVisibility(8);
        } catch (Exception e) {
            ProgressDialogHelper.dismiss();
            ((HomeActivityBinding) activity.bindingHolder.binding).loaderLayout.rootView.setVisibility(8);
            ((HomeActivityBinding) activity.bindingHolder.binding).progressOverlay.setVisibility(8);
            Log.e("com.example", "Exception: ", e);
        }
    }
}
