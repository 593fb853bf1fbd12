package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of the callback request (scheduleCallApi). On success the server's message is shown in the screen's
 * dialog, whose button closes the dialog and the screen (SwitchClickListener's case 1). A refusal shows the
 * server's message and lets the user send again.
 */
public final class ScheduleCallResultCallback extends ResponseResolver<ApiResponse> {
    public final ScheduleCallBackActivity activity;

    public ScheduleCallResultCallback(ScheduleCallBackActivity scheduleCallBackActivity, Activity activity, String params) {
        super(activity, "scheduleCallApi", params);
        this.activity = scheduleCallBackActivity;
    }

    @Override
    public void success(ApiResponse response) {
        if (response == null || response.getStatus() != 200) {
            onError(new APIError(response == null ? 900 : response.getStatus(), response == null ? "" : response.getMessage()));
            return;
        }
        activity.dialog = new AlertDialog.Builder(activity)
                .setMessage(response.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.okay, (d, which) -> {
                    activity.dialog.dismiss();
                    activity.finish();
                })
                .create();
        activity.dialog.show();
    }

    @Override
    public void onError(APIError error) {
        activity.submitEnabled = true;
        new CommonDialog(activity).showDialog(null, error.getMessage(), activity.getString(R.string.okay), true, () -> {
        });
    }
}
