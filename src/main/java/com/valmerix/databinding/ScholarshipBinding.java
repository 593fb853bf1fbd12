/*
 * Holds the scholarship banner's root layout, its image and its two heading texts exactly as they
 * are handed to the constructor; no view is looked up here.
 */
package com.valmerix.databinding;

/**
 * The scholarship banner inside res/layout/fragment_quiz_score.xml. The trailing int of the constructor call carries nothing.
 */
public final class ScholarshipBinding implements androidx.viewbinding.ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivScolar;
    public final android.widget.TextView tvheading;
    public final android.widget.TextView tvheading2;

    public ScholarshipBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivScolar, android.widget.TextView tvheading, android.widget.TextView tvheading2, int unused) {
        this.rootView = rootView;
        this.ivScolar = ivScolar;
        this.tvheading = tvheading;
        this.tvheading2 = tvheading2;
    }

    /**
     * Returns the root typed as ConstraintLayout rather than View, so callers need no cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
