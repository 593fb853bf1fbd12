/*
 * Abstract data binding that keeps a placeholder binding, a progress bar, a recycler view and a
 * card, all set once in the constructor, leaving the binding logic to concrete subclasses.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {
    public final PlaceholderBinding placeholder;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final CardView containerCard;

    public ProgressListBinding(View view, PlaceholderBinding placeholderBinding, ProgressBar progressBar, RecyclerView recyclerView, CardView cardView) {
        super(view);
        this.placeholder=placeholderBinding;
        this.progressBar=progressBar;
        this.recyclerView=recyclerView;
        this.containerCard=cardView;
    }
}
