/*
 * Holds the eighteen text views of a comparison grid, one row per metric (accuracy, correct,
 * incorrect, marks, time per question, unanswered) and one column each for You, Avg and Topper,
 * together with the LinearLayout that contains them. The class does no lookup of its own: the
 * caller passes every view into the constructor. The fields are final, so the set of views cannot
 * change after construction. getRoot hands back the container already typed as LinearLayout.
 */
package com.valmerix.databinding;

/**
 * The you / average / topper comparison table inside res/layout/fragment_quiz_score.xml (QuizScoreFragment builds it with this constructor).
 */
public final class ComparisonBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so the container is reached only through getRoot.
     */
    private final android.widget.LinearLayout rootView;
    /**
     * Fields are sorted by metric and then by column, which within each metric gives the order
     * Avg, Topper, You.
     */
    public final android.widget.TextView tvAccuracyAvg;
    public final android.widget.TextView tvAccuracyTopper;
    public final android.widget.TextView tvAccuracyYou;
    public final android.widget.TextView tvCorrectAvg;
    public final android.widget.TextView tvCorrectTopper;
    public final android.widget.TextView tvCorrectYou;
    public final android.widget.TextView tvIncorrectAvg;
    public final android.widget.TextView tvIncorrectTopper;
    public final android.widget.TextView tvIncorrectYou;
    public final android.widget.TextView tvMarksAvg;
    public final android.widget.TextView tvMarksTopper;
    public final android.widget.TextView tvMarksYou;
    public final android.widget.TextView tvTimePerQAvg;
    public final android.widget.TextView tvTimePerQTopper;
    public final android.widget.TextView tvTimePerQYou;
    public final android.widget.TextView tvUnAnsweredAvg;
    public final android.widget.TextView tvUnAnsweredTopper;
    public final android.widget.TextView tvUnAnsweredYou;

    /**
     * The parameters use the same metric-then-column order as the fields. All eighteen share one
     * type, so two swapped arguments compile silently and bind the wrong cell. Nothing is checked
     * for null; a missing view only surfaces when a caller touches that field.
     */
    public ComparisonBinding(android.widget.LinearLayout rootView, android.widget.TextView tvAccuracyAvg, android.widget.TextView tvAccuracyTopper, android.widget.TextView tvAccuracyYou, android.widget.TextView tvCorrectAvg, android.widget.TextView tvCorrectTopper, android.widget.TextView tvCorrectYou, android.widget.TextView tvIncorrectAvg, android.widget.TextView tvIncorrectTopper, android.widget.TextView tvIncorrectYou, android.widget.TextView tvMarksAvg, android.widget.TextView tvMarksTopper, android.widget.TextView tvMarksYou, android.widget.TextView tvTimePerQAvg, android.widget.TextView tvTimePerQTopper, android.widget.TextView tvTimePerQYou, android.widget.TextView tvUnAnsweredAvg, android.widget.TextView tvUnAnsweredTopper, android.widget.TextView tvUnAnsweredYou) {
        this.rootView = rootView;
        this.tvAccuracyAvg = tvAccuracyAvg;
        this.tvAccuracyTopper = tvAccuracyTopper;
        this.tvAccuracyYou = tvAccuracyYou;
        this.tvCorrectAvg = tvCorrectAvg;
        this.tvCorrectTopper = tvCorrectTopper;
        this.tvCorrectYou = tvCorrectYou;
        this.tvIncorrectAvg = tvIncorrectAvg;
        this.tvIncorrectTopper = tvIncorrectTopper;
        this.tvIncorrectYou = tvIncorrectYou;
        this.tvMarksAvg = tvMarksAvg;
        this.tvMarksTopper = tvMarksTopper;
        this.tvMarksYou = tvMarksYou;
        this.tvTimePerQAvg = tvTimePerQAvg;
        this.tvTimePerQTopper = tvTimePerQTopper;
        this.tvTimePerQYou = tvTimePerQYou;
        this.tvUnAnsweredAvg = tvUnAnsweredAvg;
        this.tvUnAnsweredTopper = tvUnAnsweredTopper;
        this.tvUnAnsweredYou = tvUnAnsweredYou;
    }

    /**
     * Covariant return: narrows the ViewBinding contract from View to LinearLayout, so callers
     * need no cast.
     */
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
