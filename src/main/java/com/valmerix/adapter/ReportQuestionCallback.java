/*
 * Handles the report request's response. A status of 200 shows nothing more, since
 * SubmitReportClickListener already closed the sheet and thanked the user. Any other status opens
 * a CommonDialog whose title is the server message and whose body is the response title.
 * Confirming that dialog goes through ReportDialogConfirmListener. API errors reach no UI.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ReportQuestionCallback extends ResponseResolver<ReportResponse> {
    public final SubmitReportClickListener submitListener;

    public ReportQuestionCallback(SubmitReportClickListener submitReportClickListener, Activity activity, String params) {
        super(activity, false, true, "Test_ReportQuestion", params);
        this.submitListener = submitReportClickListener;
    }

    @Override
    public void success(ReportResponse response) {
        if (response.getStatus() != 200) {
            // TextUtils.isEmpty treats null and "" alike, so either falls back to the error string
            // resource.
            String title = !TextUtils.isEmpty(response.getMessage()) ?
                    response.getMessage() :
                    this.submitListener.reportListener.adapter.activity.getString(R.string.error);
            CommonDialog commonDialog = new CommonDialog(this.submitListener.reportListener.adapter.activity);
            String message = response.getTitle();
            String text = this.submitListener.reportListener.adapter.activity.getString(R.string.okay);
            commonDialog.show(title, message, text, false, new ReportDialogConfirmListener(this));
        }
    }

    @Override
    public final void onError(APIError error) {
    }
}
