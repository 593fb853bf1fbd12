/*
 * On a tap, builds the request parameters for discussing one question of a quiz and sends them
 * asynchronously through the REST client's API service. The question and the adapter holding the
 * user cache, quiz id and activity are fixed at construction, and the reply goes to a
 * DiscussCallback tied to this listener.
 */
package com.valmerix.adapter;

import android.view.View;

import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class DiscussClickListener implements View.OnClickListener
{
    public final /* synthetic */ QuizQuestionAdapter adapter;
    public final /* synthetic */ Question question;

    public DiscussClickListener(final QuizQuestionAdapter adapter, final Question question) {
        this.adapter = adapter;
        this.question = question;
    }
    
    @Override
    public final void onClick(final View view) {
        final CommonParams.Builder builder = new CommonParams.Builder();
        androidx.compose.ui.graphics.colorspace.n.k(this.adapter.userCache, builder, "token", "apiKey", "YOUR_API_KEY");
        // A null quiz id is sent as an empty string rather than left out.
        builder.add((this.adapter.quizId == null) ? "" : this.adapter.quizId, "QuizId");
        builder.add(this.question.getQuestionId(), "QuestionId");
        final CommonParams params = new CommonParams(builder);
        RestClient.getApiService().discussQuestion(params.getMap()).enqueue(new DiscussCallback(this, this.adapter.activity, params.toString()));
    }
}
