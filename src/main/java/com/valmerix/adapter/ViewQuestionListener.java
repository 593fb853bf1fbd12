/*
 * Keeps the discuss callback and the server's report response. On the dialog's positive button it
 * opens the response's link through CommonUtil, reaching the activity through the callback's
 * listener and its adapter.
 */
package com.valmerix.adapter;

import android.net.Uri;

import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.util.CommonUtil;

/**
 * "View" in the discuss-success dialog opens the forum question the server created.
 */
public final class ViewQuestionListener implements CommonDialog2.CommonDialogListener {
    public final DiscussCallback callback;
    public final ReportResponse response;

    public ViewQuestionListener(DiscussCallback callback, ReportResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onPositiveClick() {
        // The link string is parsed as given, and the label names the screen that opens it.
        CommonUtil.Companion.openLink(Uri.parse(response.getLink()), callback.listener.adapter.activity, "Discuss Question");
    }
}
