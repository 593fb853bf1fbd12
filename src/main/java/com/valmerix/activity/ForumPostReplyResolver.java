/*
 * Handles the server reply to saving a forum answer on the question screen. On success it clears
 * the input, schedules a ReplyPostedRunnable after five seconds and notifies the activity. If the
 * server rejects the answer but returns a post id, it offers a dialog that can open that post.
 * Otherwise it shows a warning with the server message. Failures are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ForumPostReplyResolver extends ResponseResolver<ApiResponse> {
    public final QuestionActivity questionActivity;

    public ForumPostReplyResolver(final QuestionActivity questionActivity, final Activity activity, final String params) {
        super(activity, true, true, "Forum_SavePostReply", params);
        this.questionActivity = questionActivity;
    }

    @Override
    public void success(final ApiResponse questionResponse) {
        // Status 406 counts as a rejection even when isError is false.
        if (!questionResponse.isError() && questionResponse.getStatusCode() != 406) {
            this.questionActivity.replyInput.setText("");
            final QuestionActivity questionActivity = this.questionActivity;
            // This is captured before the delay: it is true when the answer list held exactly one
            // item at the moment of posting.
            final boolean b = this.questionActivity.answerList.size() == 1;
            // The Handler uses the looper of the current thread, and the runnable fires after 5000
            // ms.
            new Handler().postDelayed(new ReplyPostedRunnable(questionActivity, b), 5000L);
            this.questionActivity.actionView.performClick();
            QuestionActivity.onReplyPosted(this.questionActivity);
        }
        else if (!TextUtils.isEmpty(questionResponse.getId()) && !"0".equals(questionResponse.getId())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.questionActivity);
            builder.setIcon(R.drawable.ic_valmerix_50dp);
            builder.setTitle(R.string.valmerix);
            builder.setMessage(questionResponse.getMessage());
            // The dialog is not cancelable, so the user has to pick one of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.okay_sure, new OkClickListener(this, questionResponse));
            builder.setNegativeButton(R.string.edit_answer, new DismissClickListener());
            this.questionActivity.alertDialog = builder.create();
            // The dialog is shown only while the activity is alive, since showing a dialog on a
            // finishing or destroyed activity fails.
            if (!this.questionActivity.isFinishing() && !this.questionActivity.isDestroyed()) {
                this.questionActivity.alertDialog.show();
                // Dialog buttons exist only after show(), so recoloring the negative button has to
                // follow it.
                final TextView button = this.questionActivity.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setTextColor(ContextCompat.getColor(this.questionActivity, R.color.gray));
                }
            }
        }
        else {
            new CommonDialog(this.questionActivity).showDialog(this.questionActivity.getString(R.string.warning), questionResponse.getMessage(), this.questionActivity.getString(R.string.okay), false, new EmptyDialogCallback());
        }
    }

    @Override
    public final void failure(APIError mError) {
    }
}
