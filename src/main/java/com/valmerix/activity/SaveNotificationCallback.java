/*
 * Retrofit callback for the SaveNotificationClick request from the offline notification screen.
 * Transport failures and non-2xx replies are both reported through reportApiError under that name,
 * with the request params. A reply of any status also logs notif_off_click, and the response body
 * is never read.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SaveNotificationCallback implements Callback<ReportResponse> {
    public final OfflineNotificationReceiverActivity activity;
    public final CommonParams params;

    public SaveNotificationCallback(OfflineNotificationReceiverActivity activity, CommonParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onFailure(Call<ReportResponse> call, Throwable t) {
        String message = ResponseResolver.getErrorMessage(t);
        // A transport failure has no HTTP status, so the fixed code 900 is sent with the message
        // ResponseResolver derives from the throwable.
        CommonUtil.Companion.reportApiError(activity, new APIError(900, message), "SaveNotificationClick", params.toString());
    }

    @Override
    public final void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
        // Logged before the status check, so error replies are counted too.
        activity.firebaseAnalytics.logEvent("notif_off_click", null);
        // isSuccessful is true for codes 200 to 299; any other code, such as 500, is reported with
        // its code and message.
        if (!response.isSuccessful()) {
            CommonUtil.Companion.reportApiError(activity, new APIError(response.code(), response.message()), "SaveNotificationClick", params.toString());
        }
    }
}
