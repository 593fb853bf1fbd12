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
        // A one-time test's answer is saved when its page is left and on submit (saveIfChanged),
        // so several taps on a multi-answer question send one save, not racing ones.
        activity.onAnswered(answered);
    }

    @Override
    public void onOptionClicked() {
        activity.onAnswered(true);
    }
}
