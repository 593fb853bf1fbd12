package com.valmerix.databinding;

/**
 * The unlock-reattempt banner inside res/layout/fragment_quiz_score.xml; actionText is the score screen's name for its unlock text. The trailing int of the constructor call carries nothing.
 */
public final class UnlockAnswersBinding implements androidx.viewbinding.ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView tvGetunattempt;
    public final android.widget.TextView tvUnlimitedReattempt;
    public final android.widget.TextView tvUnlockReattempt;
    public final android.widget.TextView actionText;

    public UnlockAnswersBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvGetunattempt, android.widget.TextView tvUnlimitedReattempt, android.widget.TextView tvUnlockReattempt, int unused) {
        this.rootView = rootView;
        this.tvGetunattempt = tvGetunattempt;
        this.tvUnlimitedReattempt = tvUnlimitedReattempt;
        this.tvUnlockReattempt = tvUnlockReattempt;
        this.actionText = tvUnlockReattempt;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
