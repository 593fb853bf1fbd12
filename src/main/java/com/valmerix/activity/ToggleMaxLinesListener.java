/*
 * Click handler that toggles the test description between three and five visible lines. The text
 * is set again from the quiz on each click.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.StartQuiz;

public final class ToggleMaxLinesListener implements View.OnClickListener {
    public final TestInstructionsActivity activity;
    public final StartQuiz quiz;

    public ToggleMaxLinesListener(TestInstructionsActivity testInstructionsActivity, StartQuiz startQuiz) {
        this.activity = testInstructionsActivity;
        this.quiz = startQuiz;
    }

    @Override
    public final void onClick(View view) {
        TestInstructionsActivity testInstructionsActivity = this.activity;
        // For example, maxLines 3 becomes 5, while 5, or any other value, becomes 3.
        if (testInstructionsActivity.tvDescription.getMaxLines() == 3) {
            this.activity.tvDescription.setMaxLines(5);
            this.activity.tvDescription.setText(this.quiz.getDescription());
        }
        else {
            this.activity.tvDescription.setMaxLines(3);
            this.activity.tvDescription.setText(this.quiz.getDescription());
        }
    }
}
