/*
 * Handles the response to a forum edit request from a question screen. On success, a non-empty
 * returned content replaces the question's content, and the screen is refreshed through the static
 * updateQuestion. Empty or null content leaves everything unchanged, and failures are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.Question2;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ForumEditResolver extends ResponseResolver<ReportResponse> {
    public final QuestionActivity activity;
    public final Question2 question;

    public ForumEditResolver(QuestionActivity activity, Activity context, String params,
                      Question2 question) {
        super(context, true, true, "Forum_EditDetails", params);
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(ReportResponse response) {
        if (!TextUtils.isEmpty(response.getContent())) {
            question.setContent(response.getContent());
            QuestionActivity.updateQuestion(activity, question);
        }
    }
}
