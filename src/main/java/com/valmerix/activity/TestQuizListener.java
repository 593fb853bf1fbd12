package com.valmerix.activity;

import com.valmerix.adapter.QuizQuestionAdapter;
import com.valmerix.datamodels.Question;

import java.util.HashSet;

/**
 * TestActivity's listener on its question adapter. In a one-time test every answer change is
 * saved on the server at once; in practice a wrong answer opens the revision sheet (once per
 * question) and the set's end shows the completion dialog.
 */
public final class TestQuizListener implements QuizQuestionAdapter.QuizListener {
    final TestActivity activity;
    final HashSet<String> revised = new HashSet<>();

    TestQuizListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionTimerFinished(int position) {
        activity.autoAdvanceRunnable.run();
    }

    @Override
    public void onSubmitRequested() {
        activity.btnSubmit.performClick();
    }

    @Override
    public void onQuestionRendered() {
        TestActivity test = activity;
        int current = test.viewPager.getCurrentItem();
        if (test.isOneTimeTest || test.isReviewMode || current >= test.questions.size()) {
            return;
        }
        Question question = test.questions.get(current);
        if (question.getResultStatus() == 55 && revised.add(question.getQuestionId())) {
            test.showRevision(question);
        } else {
            test.checkCompletion();
        }
    }

    @Override
    public void onAnswerStateChanged(boolean answered) {
        TestActivity test = activity;
        int current = test.viewPager.getCurrentItem();
        if (test.isOneTimeTest && current < test.questions.size()) {
            Question question = test.questions.get(current);
            test.saveAnswer(question, question.getSelectedAnswer());
        }
        test.onAnswered(answered);
    }

    @Override
    public void onOptionClicked() {
        activity.onAnswered(true);
    }
}
