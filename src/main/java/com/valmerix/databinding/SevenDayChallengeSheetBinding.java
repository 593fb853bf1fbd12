/*
 * Inflates the seven-day challenge bottom sheet without a parent and checks, in alphabetical ID
 * order, that each required child exists. Each lookup sits inside the previous one's null check,
 * so the constructor runs only when every lookup has succeeded. Otherwise the ID of the first
 * missing view becomes a NullPointerException message. Views that are only checked, such as
 * contLearnOnSevenDayBtn, notNOwBtn and the title and description texts, are dropped, so callers
 * reach them through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.bottom_sheet_seven_day_challenge. Construction requires 21 child views, but
 * only 11 of them, plus the root, are kept as fields.
 */
public final class SevenDayChallengeSheetBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout only once every child lookup has succeeded.
   */
  public final ConstraintLayout rootView;
  public final ImageView crossBtmDgIv;
  /**
   * The five-, ten- and fifteen-minute radio buttons each have a matching parent ConstraintLayout
   * field below; this class stores them side by side and does not connect them.
   */
  public final RadioButton fifteenMinutePerDayRadBtn;
  public final RadioButton fiveMinutePerDayRadBtn;
  public final ImageView imageView11;
  public final ImageView imageView12;
  public final ConstraintLayout parentFifteenMinutePerDay;
  public final ConstraintLayout parentFiveMinutePerDay;
  public final ConstraintLayout parentTenMinutePerDay;
  /**
   * Typed as TextView, so any TextView subclass with this ID passes the lookup cast.
   */
  public final TextView setGoalBtn;
  public final RadioButton tenMinutePerDayRadBtn;
  /**
   * Declared as plain View, so its lookup casts nothing and accepts any view type.
   */
  public final View viewTop;

  /**
   * Takes the root plus the 11 kept children and assigns them without checks, relying on inflate
   * or another caller to pass non-null views.
   */
  public SevenDayChallengeSheetBinding(ConstraintLayout rootView, ImageView crossBtmDgIv, RadioButton fifteenMinutePerDayRadBtn, RadioButton fiveMinutePerDayRadBtn, ImageView imageView11, ImageView imageView12, ConstraintLayout parentFifteenMinutePerDay, ConstraintLayout parentFiveMinutePerDay, ConstraintLayout parentTenMinutePerDay, TextView setGoalBtn, RadioButton tenMinutePerDayRadBtn, View viewTop) {
    this.rootView = rootView;
    this.crossBtmDgIv = crossBtmDgIv;
    this.fifteenMinutePerDayRadBtn = fifteenMinutePerDayRadBtn;
    this.fiveMinutePerDayRadBtn = fiveMinutePerDayRadBtn;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.parentFifteenMinutePerDay = parentFifteenMinutePerDay;
    this.parentFiveMinutePerDay = parentFiveMinutePerDay;
    this.parentTenMinutePerDay = parentTenMinutePerDay;
    this.setGoalBtn = setGoalBtn;
    this.tenMinutePerDayRadBtn = tenMinutePerDayRadBtn;
    this.viewTop = viewTop;
  }

  /**
   * A null parent with attachToRoot false leaves the root unattached and without parent-generated
   * layout params, so the caller places the returned root.
   */
  public static SevenDayChallengeSheetBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.bottom_sheet_seven_day_challenge, null, false);
    // id is overwritten before every lookup so that, when the chain stops, it still holds the ID
    // that failed.
    int id = R.id.contLearnOnSevenDayBtn;
    // Presence-only check: the button must exist but is not kept.
    if ((Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
      id = R.id.crossBtmDgIv;
      ImageView crossBtmDgIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (crossBtmDgIv != null) {
        id = R.id.fifteenMinutePerDayRadBtn;
        RadioButton fifteenMinutePerDayRadBtn = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (fifteenMinutePerDayRadBtn != null) {
          id = R.id.fiveMinutePerDayRadBtn;
          RadioButton fiveMinutePerDayRadBtn = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
          if (fiveMinutePerDayRadBtn != null) {
            id = R.id.imageView11;
            ImageView imageView11 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView11 != null) {
              id = R.id.imageView12;
              ImageView imageView12 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
              if (imageView12 != null) {
                // llMainSevenDayChallenge, notNOwBtn, parentBtn, parentRadioDays and
                // parentReadySetGO are required only for presence; a missing one still aborts
                // inflate.
                id = R.id.llMainSevenDayChallenge;
                if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                  id = R.id.notNOwBtn;
                  if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.parentBtn;
                    if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                      id = R.id.parentFifteenMinutePerDay;
                      ConstraintLayout parentFifteenMinutePerDay = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                      if (parentFifteenMinutePerDay != null) {
                        id = R.id.parentFiveMinutePerDay;
                        ConstraintLayout parentFiveMinutePerDay = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (parentFiveMinutePerDay != null) {
                          id = R.id.parentRadioDays;
                          if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.parentReadySetGO;
                            if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                              id = R.id.parentTenMinutePerDay;
                              ConstraintLayout parentTenMinutePerDay = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                              if (parentTenMinutePerDay != null) {
                                id = R.id.readySetStdyDesc;
                                // The four MaterialTextView checks cast to that class, so a plain
                                // TextView carrying one of those IDs throws ClassCastException
                                // instead of returning null.
                                if ((MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                  id = R.id.readySetStudyTv;
                                  if ((MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.setGoalBtn;
                                    TextView setGoalBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (setGoalBtn != null) {
                                      id = R.id.sevenDayDescTv;
                                      if ((MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.sevenDayTitleTv;
                                        if ((MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                          id = R.id.tenMinutePerDayRadBtn;
                                          RadioButton tenMinutePerDayRadBtn = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                          if (tenMinutePerDayRadBtn != null) {
                                            id = R.id.viewTop;
                                            View viewTop = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (viewTop != null) {
                                              // The root is cast only here, after all 21 children
                                              // resolved; a root that is not a ConstraintLayout
                                              // throws ClassCastException at this point.
                                              return new SevenDayChallengeSheetBinding((ConstraintLayout) view, crossBtmDgIv, fifteenMinutePerDayRadBtn, fiveMinutePerDayRadBtn, imageView11, imageView12, parentFifteenMinutePerDay, parentFiveMinutePerDay, parentTenMinutePerDay, setGoalBtn, tenMinutePerDayRadBtn, viewTop);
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
    // Example: if crossBtmDgIv resolves but fifteenMinutePerDayRadBtn is missing, id equals
    // R.id.fifteenMinutePerDayRadBtn and the message names it; any later missing views go
    // unreported.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View getRoot() {
    // Returns the ConstraintLayout passed to the constructor, which through inflate is the
    // inflated view itself.
    return rootView;
  }
}
