/*
 * When the error dialog from ReportQuestionCallback is confirmed, clicks the reportButton held by
 * the ReportQuestionClickListener behind that report, reached through the callback's chain of
 * references.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

public final class ReportDialogConfirmListener implements CommonDialog.DialogCallback {
    public final ReportQuestionCallback callback;

    public ReportDialogConfirmListener(ReportQuestionCallback reportQuestionCallback) {
        this.callback = reportQuestionCallback;
    }

    @Override
    public final void onConfirm() {
        this.callback.submitListener.reportListener.reportButton.performClick();
    }
}
