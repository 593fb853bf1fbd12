/*
 * Builds a holder for an inflated solution item and keeps its RelativeLayout root and every
 * required child as public fields. inflate creates the view without a parent and looks up each ID
 * in alphabetical order, one nested null check per ID. It reaches the constructor only at the
 * innermost level. The first lookup that fails stops the chain and is reported by resource name.
 * getRoot hands back the stored root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding for R.layout.item_view_solution_child. All 24 child views are required, and an instance
 * is built only once every one of them resolves.
 */
public final class SolutionChildItemBinding implements ViewBinding {
  /**
   * Kept apart from the children and returned by getRoot; through inflate it is the created view,
   * cast to RelativeLayout.
   */
  public final RelativeLayout rootView;
  /**
   * The children are one ImageView, five LinearLayouts, fourteen TextViews counting lrReport, two
   * plain Views and two WebViews, 24 in all, matching the 24 lookups in inflate.
   */
  public final ImageView ivMarkForReview;
  public final LinearLayout llBottoml;
  public final LinearLayout llContainer;
  /**
   * llContainer, llShimmerLayout and llSolution are all stored as LinearLayout; this binding sets
   * no visibility among them.
   */
  public final LinearLayout llShimmerLayout;
  public final LinearLayout llSolution;
  public final LinearLayout llVIewSPACE;
  public final TextView lrReport;
  public final TextView tvAverageTimeTaken;
  public final TextView tvCorrectAnswer;
  public final TextView tvDiscuss;
  public final TextView tvNegative;
  /**
   * tvNext and tvPrevious are only stored; this binding attaches no listeners to them or to any
   * other view.
   */
  public final TextView tvNext;
  public final TextView tvPositive;
  public final TextView tvPrevious;
  public final TextView tvQlevel;
  public final TextView tvQuestionNumber;
  public final TextView tvQuestionState;
  public final TextView tvQuotes;
  public final TextView tvTimeTaken;
  public final TextView tvUserAnswer;
  /**
   * vSeparator and view2 are plain View fields, so their lookups perform no cast and accept any
   * view type.
   */
  public final View vSeparator;
  public final View view2;
  /**
   * wvQuestion and wvSolution are WebViews; this binding loads no content into them.
   */
  public final WebView wvQuestion;
  public final WebView wvSolution;

  /**
   * Assigns each argument to the same-named field without checks; parameter order follows the
   * alphabetical lookup order in inflate, which keeps the long call there aligned.
   */
  public SolutionChildItemBinding(RelativeLayout rootView, ImageView ivMarkForReview, LinearLayout llBottoml, LinearLayout llContainer, LinearLayout llShimmerLayout, LinearLayout llSolution, LinearLayout llVIewSPACE, TextView lrReport, TextView tvAverageTimeTaken, TextView tvCorrectAnswer, TextView tvDiscuss, TextView tvNegative, TextView tvNext, TextView tvPositive, TextView tvPrevious, TextView tvQlevel, TextView tvQuestionNumber, TextView tvQuestionState, TextView tvQuotes, TextView tvTimeTaken, TextView tvUserAnswer, View vSeparator, View view2, WebView wvQuestion, WebView wvSolution) {
    // Fields are public and final, so callers read views directly and cannot swap them after
    // construction.
    this.rootView = rootView;
    this.ivMarkForReview = ivMarkForReview;
    this.llBottoml = llBottoml;
    this.llContainer = llContainer;
    this.llShimmerLayout = llShimmerLayout;
    this.llSolution = llSolution;
    this.llVIewSPACE = llVIewSPACE;
    this.lrReport = lrReport;
    this.tvAverageTimeTaken = tvAverageTimeTaken;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvDiscuss = tvDiscuss;
    this.tvNegative = tvNegative;
    this.tvNext = tvNext;
    this.tvPositive = tvPositive;
    this.tvPrevious = tvPrevious;
    this.tvQlevel = tvQlevel;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvQuestionState = tvQuestionState;
    this.tvQuotes = tvQuotes;
    this.tvTimeTaken = tvTimeTaken;
    this.tvUserAnswer = tvUserAnswer;
    this.vSeparator = vSeparator;
    this.view2 = view2;
    this.wvQuestion = wvQuestion;
    this.wvSolution = wvSolution;
  }

  /**
   * A null parent with attachToRoot false leaves the returned root detached and without
   * parent-generated layout params; the caller attaches it.
   */
  public static SolutionChildItemBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.item_view_solution_child, null, false);
    // id is reassigned before each lookup, so it always names the last ID tried, which is the
    // failing one when the chain stops.
    int id = R.id.ivMarkForReview;
    // Each cast matches the field's declared type; a view with the right ID but an incompatible
    // class throws ClassCastException instead of reaching the NullPointerException path.
    ImageView ivMarkForReview = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (ivMarkForReview != null) {
      id = R.id.llBottoml;
      LinearLayout llBottoml = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (llBottoml != null) {
        id = R.id.llContainer;
        LinearLayout llContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (llContainer != null) {
          id = R.id.llShimmerLayout;
          LinearLayout llShimmerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
          if (llShimmerLayout != null) {
            id = R.id.llSolution;
            LinearLayout llSolution = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSolution != null) {
              id = R.id.llVIewSPACE;
              LinearLayout llVIewSPACE = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
              if (llVIewSPACE != null) {
                // lrReport is looked up and cast as a TextView, like the tv views that follow.
                id = R.id.lrReport;
                TextView lrReport = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (lrReport != null) {
                  id = R.id.tvAverageTimeTaken;
                  TextView tvAverageTimeTaken = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                  if (tvAverageTimeTaken != null) {
                    id = R.id.tvCorrectAnswer;
                    TextView tvCorrectAnswer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (tvCorrectAnswer != null) {
                      id = R.id.tvDiscuss;
                      TextView tvDiscuss = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                      if (tvDiscuss != null) {
                        id = R.id.tvNegative;
                        TextView tvNegative = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (tvNegative != null) {
                          id = R.id.tvNext;
                          // Each level runs only if the previous lookup resolved; for example,
                          // with llContainer missing, none of the 21 later lookups happen and the
                          // exception names llContainer.
                          TextView tvNext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                          if (tvNext != null) {
                            id = R.id.tvPositive;
                            TextView tvPositive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (tvPositive != null) {
                              id = R.id.tvPrevious;
                              TextView tvPrevious = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                              if (tvPrevious != null) {
                                id = R.id.tvQlevel;
                                TextView tvQlevel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (tvQlevel != null) {
                                  id = R.id.tvQuestionNumber;
                                  TextView tvQuestionNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                  if (tvQuestionNumber != null) {
                                    id = R.id.tvQuestionState;
                                    TextView tvQuestionState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (tvQuestionState != null) {
                                      id = R.id.tvQuotes;
                                      TextView tvQuotes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                      if (tvQuotes != null) {
                                        id = R.id.tvTimeTaken;
                                        TextView tvTimeTaken = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tvTimeTaken != null) {
                                          id = R.id.tvUserAnswer;
                                          TextView tvUserAnswer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                          if (tvUserAnswer != null) {
                                            id = R.id.vSeparator;
                                            // No cast here, so vSeparator and view2 accept any
                                            // View subclass.
                                            View vSeparator = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (vSeparator != null) {
                                              id = R.id.view2;
                                              View view2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                              if (view2 != null) {
                                                id = R.id.wvQuestion;
                                                // The two WebView lookups come last alphabetically,
                                                // so a missing web view is reported only when all 22
                                                // earlier views exist.
                                                WebView wvQuestion = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (wvQuestion != null) {
                                                  id = R.id.wvSolution;
                                                  WebView wvSolution = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                  if (wvSolution != null) {
                                                    // The root cast to RelativeLayout happens only after
                                                    // all 24 lookups; a different root type throws
                                                    // ClassCastException here rather than earlier.
                                                    return new SolutionChildItemBinding((RelativeLayout) view, ivMarkForReview, llBottoml, llContainer, llShimmerLayout, llSolution, llVIewSPACE, lrReport, tvAverageTimeTaken, tvCorrectAnswer, tvDiscuss, tvNegative, tvNext, tvPositive, tvPrevious, tvQlevel, tvQuestionNumber, tvQuestionState, tvQuotes, tvTimeTaken, tvUserAnswer, vSeparator, view2, wvQuestion, wvSolution);
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. For example, if tvNext is the first one missing,
    // id equals R.id.tvNext and the message carries that ID's resource name. The thrown type is
    // NullPointerException.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View getRoot() {
    // Returns whatever RelativeLayout was passed to the constructor; through inflate that is the
    // inflated view, not one of its children.
    return rootView;
  }
}
