/*
 * Handles the Forum_Delete reply for a question screen. Failures do nothing here. On success it
 * runs QuestionActivity.onQuestionDeleted for the screen's questionId, finishes the screen, sends
 * a question_deleted local broadcast and shows a short confirmation toast.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ForumDeleteResolver extends ResponseResolver<ReportResponse> {
    public final QuestionActivity activity;

    public ForumDeleteResolver(QuestionActivity activity, QuestionActivity context, String params) {
        super(context, true, true, "Forum_Delete", params);
        this.activity = activity;
    }

    @Override
    public final void failure(APIError error) {}

    @Override
    public void success(ReportResponse response) {
        QuestionActivity.onQuestionDeleted(activity, activity.questionId);
        // finish only schedules closing, so the activity can still serve as the Context for the
        // broadcast and toast that follow.
        activity.finish();
        // This is a local broadcast, so only receivers registered through LocalBroadcastManager in
        // this process get it.
        Intent intent1 = new Intent("question_deleted");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
        Toast.makeText(activity, "Deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
