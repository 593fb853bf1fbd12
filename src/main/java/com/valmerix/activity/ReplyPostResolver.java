/*
 * Handles the reply to the Forum_SavePostReply request from ReplyActivity, and the post button is
 * re-enabled whatever the outcome. Status 406 shows the server's message in a warning dialog and
 * keeps the typed reply. Any other status clears the box, sends a local question_deleted
 * broadcast, shows a toast, calls ReplyActivity.onReplyPosted and hides the keyboard.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiStatusResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class ReplyPostResolver extends ResponseResolver<ApiStatusResponse> {

    public final ReplyActivity replyActivity;

    /**
     * replyActivity2 goes to the request base class; replyActivity is the screen updated here.
     */
    public ReplyPostResolver(ReplyActivity replyActivity, ReplyActivity replyActivity2, String params) {
        super(replyActivity2, true, true, "Forum_SavePostReply", params);
        this.replyActivity = replyActivity;
    }

    @Override
    public final void onFailure(APIError error) {
        replyActivity.postButton.setEnabled(true);
    }

    @Override
    public void success(ApiStatusResponse apiResponse) {
        ReplyActivity replyActivity = this.replyActivity;
        replyActivity.postButton.setEnabled(true);
        if (apiResponse.getStatusCode() == 406) {
            CommonDialog commonDialog = new CommonDialog(replyActivity);
            commonDialog.showDialog("Warning!", apiResponse.getMessage(), replyActivity.getString(R.string.okay), false, new ReplyWarningCallback());
            // Returning here skips clearing replyEditText, so the user can edit the rejected text.
            return;
        }
        Intent intent = new Intent("question_deleted");
        LocalBroadcastManager.getInstance(replyActivity).sendBroadcast(intent);
        replyActivity.replyEditText.setText("");
        Toast.makeText(replyActivity, "Reply Posted", Toast.LENGTH_LONG).show();
        ReplyActivity.onReplyPosted(replyActivity);
        CommonUtil.Companion.hideKeyboard(replyActivity, replyActivity.replyEditText);
    }
}
