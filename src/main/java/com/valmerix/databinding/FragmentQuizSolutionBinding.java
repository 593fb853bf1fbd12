/*
 * Holds a solutions list screen under a RelativeLayout root: two RecyclerViews, an expand card
 * with its label, a nested placeholder binding, and a RadioGroup of four filter buttons. The
 * constructor only stores what it is given. The fields are final, so a caller that needs other
 * views must build a new binding.
 */
package com.valmerix.databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/fragment_quiz_solution.xml as QuizSolutionFragment builds it: the fragment looks the views up itself
 * and calls this constructor.
 */
public final class FragmentQuizSolutionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final CardView cvExpand;
    public final RecyclerView elvSolutions;
    public final RecyclerView elvSolutionsExpanded;
    public final PlaceholderBinding placeholder;
    /**
     * The four RadioButtons are stored separately from rgFilter2. The constructor does not check
     * that they are children of that group.
     */
    public final RadioButton rbAll2;
    public final RadioButton rbCorrect2;
    public final RadioButton rbIncorrect2;
    public final RadioButton rbUnattempted2;
    public final RadioGroup rgFilter2;
    public final TextView tvExpand;

    public FragmentQuizSolutionBinding(RelativeLayout rootView, CardView cvExpand, RecyclerView elvSolutions,
            RecyclerView elvSolutionsExpanded, PlaceholderBinding placeholder, RadioButton rbAll2, RadioButton rbCorrect2,
            RadioButton rbIncorrect2, RadioButton rbUnattempted2, RadioGroup rgFilter2, TextView tvExpand) {
        this.rootView = rootView;
        this.cvExpand = cvExpand;
        this.elvSolutions = elvSolutions;
        this.elvSolutionsExpanded = elvSolutionsExpanded;
        this.placeholder = placeholder;
        this.rbAll2 = rbAll2;
        this.rbCorrect2 = rbCorrect2;
        this.rbIncorrect2 = rbIncorrect2;
        this.rbUnattempted2 = rbUnattempted2;
        this.rgFilter2 = rgFilter2;
        this.tvExpand = tvExpand;
    }

    /**
     * Returns the RelativeLayout itself; NonNull holds only if the caller passed a non-null root.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
