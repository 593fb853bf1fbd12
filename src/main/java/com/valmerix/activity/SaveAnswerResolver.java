/*
 * Receives the reply to saving one answer; failures retry through RetrySaveRunnable on the UI
 * thread, and successes are only read.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

// Save-answer API response resolver
public final class SaveAnswerResolver extends ResponseResolver<ReportResponse> {
    final TestActivity activity;
    final Question question;
    final String answer;

    SaveAnswerResolver(final TestActivity activity,
                       final Activity context,
                       final String apiName,
                       final Question question,
                       final String answer) {
        super(context, "Test_OneTime_SaveQuestionsAnswer", apiName);
        this.activity = activity;
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final void failure(final APIError aPIError) {
        final TestActivity activity = this.activity;
        // Retries while fewer than two attempts are counted, and each retry raises the count.
        // Starting from 1, one retry brings it to 2, and the next failure resets it to 1 with no
        // further retry.
        if (activity.saveAttempts < 2) {
            activity.runOnUiThread(new RetrySaveRunnable(this));
        } else if (activity.saveAttempts == 2) {
            activity.saveAttempts = 1;
        }
    }

    @Override
    public void success(final ReportResponse singleResponse) {
        try {
            // The result is read but not used; any exception is only printed.
            singleResponse.getResult();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
