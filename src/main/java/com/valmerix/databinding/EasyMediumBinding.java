/*
 * Holds three rows, each a ConstraintLayout with a label, a marks text and a
 * LinearProgressIndicator, inside a LinearLayout root. The constructor takes only the twelve
 * difficulty-named views and then fills twelve more fields as aliases of them, so each view can be
 * reached under two names. english* points at the easy row, quantitative* at the medium row and
 * verbal* at the hard row. A write through either name changes the same view.
 */
package com.valmerix.databinding;

/**
 * The three-row marks breakdown inside res/layout/fragment_quiz_score.xml (QuizScoreFragment builds it with this constructor).
 */
public final class EasyMediumBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout clEasy;
    public final androidx.constraintlayout.widget.ConstraintLayout clHard;
    public final androidx.constraintlayout.widget.ConstraintLayout clMedium;
    /**
     * The bar names do not follow the row names. Per the constructor's assignments,
     * lpiEasyProgress is the easy row's bar, lpiEasyMedium the medium row's and lpiEasyHard the
     * hard row's.
     */
    public final com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyHard;
    public final com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyMedium;
    public final com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyProgress;
    public final android.widget.TextView tvEasy;
    public final android.widget.TextView tvHard;
    public final android.widget.TextView tvMarksEasy;
    public final android.widget.TextView tvMarksHard;
    public final android.widget.TextView tvMarksMedium;
    public final android.widget.TextView tvMedium;
    /**
     * Aliases, not extra views: each is set in the constructor to one of the fields above, and
     * none has its own constructor argument.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout englishSection;
    public final android.widget.TextView englishLabel;
    public final android.widget.TextView englishMarks;
    public final com.google.android.material.progressindicator.LinearProgressIndicator englishProgress;
    public final androidx.constraintlayout.widget.ConstraintLayout quantitativeSection;
    public final android.widget.TextView quantitativeLabel;
    public final android.widget.TextView quantitativeMarks;
    public final com.google.android.material.progressindicator.LinearProgressIndicator quantitativeProgress;
    public final androidx.constraintlayout.widget.ConstraintLayout verbalSection;
    public final android.widget.TextView verbalLabel;
    public final android.widget.TextView verbalMarks;
    public final com.google.android.material.progressindicator.LinearProgressIndicator verbalProgress;

    /**
     * Parameter order is alphabetical, not row order: the layouts come as easy, hard, medium, and
     * the bars as hard, medium, progress. A caller must match this order exactly, since same-typed
     * arguments swap without a compile error.
     */
    public EasyMediumBinding(android.widget.LinearLayout rootView, androidx.constraintlayout.widget.ConstraintLayout clEasy, androidx.constraintlayout.widget.ConstraintLayout clHard, androidx.constraintlayout.widget.ConstraintLayout clMedium, com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyHard, com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyMedium, com.google.android.material.progressindicator.LinearProgressIndicator lpiEasyProgress, android.widget.TextView tvEasy, android.widget.TextView tvHard, android.widget.TextView tvMarksEasy, android.widget.TextView tvMarksHard, android.widget.TextView tvMarksMedium, android.widget.TextView tvMedium) {
        this.rootView = rootView;
        this.clEasy = clEasy;
        this.clHard = clHard;
        this.clMedium = clMedium;
        this.lpiEasyHard = lpiEasyHard;
        this.lpiEasyMedium = lpiEasyMedium;
        this.lpiEasyProgress = lpiEasyProgress;
        this.tvEasy = tvEasy;
        this.tvHard = tvHard;
        this.tvMarksEasy = tvMarksEasy;
        this.tvMarksHard = tvMarksHard;
        this.tvMarksMedium = tvMarksMedium;
        this.tvMedium = tvMedium;
        // The score screen names the three rows by section: easy, medium and hard in that order.
        this.englishSection = clEasy;
        this.englishLabel = tvEasy;
        this.englishMarks = tvMarksEasy;
        this.englishProgress = lpiEasyProgress;
        // Same four-part mapping for every row: section, label, marks, progress. For example,
        // quantitativeProgress and lpiEasyMedium are one object, so calling setProgress on either
        // moves the same bar.
        this.quantitativeSection = clMedium;
        this.quantitativeLabel = tvMedium;
        this.quantitativeMarks = tvMarksMedium;
        this.quantitativeProgress = lpiEasyMedium;
        this.verbalSection = clHard;
        this.verbalLabel = tvHard;
        this.verbalMarks = tvMarksHard;
        this.verbalProgress = lpiEasyHard;
    }

    /**
     * Covariant return type, so callers get the LinearLayout without a cast.
     */
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
