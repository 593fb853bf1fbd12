/*
 * On each tap, builds a fresh set of request parameters, including the user token, quiz id and
 * question id, and sends them with discussQuestion. The reply's message appears in a dialog, or a
 * stock success string when the message is empty. A failure shows a short toast instead.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

/**
 * QuizPagerAdapter's "Discuss" (QuizQuestionAdapter has DiscussClickListener): the question is
 * posted to the forum (Forum_DiscussQuestion) and the server's message is shown.
 */
public final class DiscussClickListener2 implements View.OnClickListener {
    public final QuizPagerAdapter adapter;
    public final Question question;

    public DiscussClickListener2(QuizPagerAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        CommonParams.Builder builder = new CommonParams.Builder();
        // Each add takes the value first and the parameter name second.
        builder.add(adapter.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // A null quiz id is sent as an empty string rather than left out.
        builder.add(adapter.quizId == null ? "" : adapter.quizId, "QuizId");
        builder.add(question.getQuestionId(), "QuestionId");
        CommonParams params = new CommonParams(builder);
        // The call is asynchronous. The label and the params text go to ResponseResolver with the
        // activity, and the callbacks below run when the reply or error arrives.
        RestClient.getApiService().discussQuestion(params.getMap()).enqueue(
                new ResponseResolver<ReportResponse>(adapter.activity, true, true, "Forum_DiscussQuestion", params.toString()) {
                    @Override
                    public void success(ReportResponse response) {
                        // TextUtils.isEmpty treats null and empty alike, so both fall back to the
                        // stock text.
                        String message = TextUtils.isEmpty(response.getMessage())
                                ? adapter.activity.getString(R.string.discuss_test_que_success) : response.getMessage();
                        new CommonDialog(adapter.activity).show(null, message, "OK", true, new DialogOkListener());
                    }

                    @Override
                    public void onFailure(APIError error) {
                        Toast.makeText(adapter.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
