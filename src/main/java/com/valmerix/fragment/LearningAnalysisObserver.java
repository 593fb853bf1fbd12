/*
 * Receives the user's level details for the analysis screen from an RxJava stream and turns them
 * into a detailed learning analysis bottom sheet. Each value hides the progress dialog, inflates
 * the sheet layout and checks in turn that each expected child view exists. It then fills the
 * reward rows from the UserLevelDetails values, saves the content, test and correct-answer counts
 * to the fragment's userLevelPrefs, wires the close, share and coupon rows and shows the sheet as
 * non-cancelable. A missing child view throws an exception naming that view's resource.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserLevelDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LearningAnalysisObserver implements Observer {
    /**
     * Holds the analysis fragment despite its name. The fragment's layout inflater, context,
     * preferences and string resources are all read through it when a value arrives.
     */
    public final AnalysisFragment activity;

    public LearningAnalysisObserver(AnalysisFragment analysisFragment) {
        this.activity = analysisFragment;
    }

    /**
     * Completion and subscription are ignored here. An error hides the progress dialog and shows a
     * short message.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        // The progress dialog is hidden first, so a failed load does not leave it on screen.
        ProgressDialogHelper.hide();
        // getContext is null once the fragment is detached; in that case the toast is skipped
        // instead of being built without a context.
        if (this.activity.getContext() != null) {
            Toast.makeText(this.activity.getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNext(Object obj) {
        // id is set before each lookup and not changed after a failed one. When a lookup returns
        // null, id therefore still holds that view's id for the exception message at the end.
        int id;
        // This cast has no type check, so the stream must emit UserLevelDetails or a
        // ClassCastException follows.
        UserLevelDetails userLevelDetails = (UserLevelDetails) obj;
        // The progress dialog is hidden before the null check, so a null value still clears it but
        // shows no sheet and no message.
        ProgressDialogHelper.hide();
        if (userLevelDetails != null) {
            int allTimeFilter = AnalysisFragment.ALL_TIME_FILTER;
            AnalysisFragment analysisFragment = this.activity;
            // The layout is inflated with no parent and attachToRoot false; the bottom sheet
            // becomes its parent through setContentView. The root must be a ConstraintLayout for
            // the cast further down.
            View sheetView = analysisFragment.getLayoutInflater().inflate(R.layout.bottom_sheet_detailed_learning_analysis, null, false);
            id = R.id.ivClose;
            // The lookups below are nested, so each one runs only if the previous view was found.
            // Views that are only checked and never used still stop the sheet from showing if the
            // layout lacks them.
            View closeButton = ViewBindings.findChildViewById(sheetView, id);
            // closeButton is kept because it gets the close listener near the end.
            if (closeButton != null) {
                id = R.id.ivCorrectAnswer;
                // The ids from here through rlJoiningBonus are checked only for presence; of
                // these, only rlCouponCode keeps its view.
                if (ViewBindings.findChildViewById(sheetView, id) != null) {
                    id = R.id.ivCorrectAnswers;
                    if (ViewBindings.findChildViewById(sheetView, id) != null) {
                        id = R.id.ivCoupon;
                        if (ViewBindings.findChildViewById(sheetView, id) != null) {
                            id = R.id.ivEarn;
                            if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                id = R.id.ivJoiningBonus;
                                if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                    id = R.id.ivLearningLogo;
                                    if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                        id = R.id.ivUpvotes;
                                        if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                            id = R.id.llCorrectAnswers;
                                            if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                id = R.id.llJoiningBonus;
                                                if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                    id = R.id.llUpvotes;
                                                    if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                        id = R.id.rlCorrectAnswer;
                                                        if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                            id = R.id.rlCorrectAnswers;
                                                            if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                id = R.id.rlCouponCode;
                                                                // couponLayout is kept for the coupon click listener
                                                                // set near the end.
                                                                View couponLayout = ViewBindings.findChildViewById(sheetView, id);
                                                                if (couponLayout != null) {
                                                                    id = R.id.rlJoiningBonus;
                                                                    if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                        id = R.id.rlLearnShare;
                                                                        // learnShareLayout is kept for the share click
                                                                        // listener.
                                                                        View learnShareLayout = ViewBindings.findChildViewById(sheetView, id);
                                                                        if (learnShareLayout != null) {
                                                                            id = R.id.rlUpvotes;
                                                                            // upvotesLayout is kept so the upvotes row can be
                                                                            // shown or hidden depending on the upvote reward.
                                                                            View upvotesLayout = ViewBindings.findChildViewById(sheetView, id);
                                                                            if (upvotesLayout != null) {
                                                                                id = R.id.tvCorrectAnswer;
                                                                                // From here the found views are cast to TextView. A
                                                                                // view of another type under these ids throws
                                                                                // ClassCastException instead of reaching the
                                                                                // missing-view message.
                                                                                TextView correctAnswerText = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                if (correctAnswerText != null) {
                                                                                    id = R.id.tvCorrectAnswerValue;
                                                                                    TextView correctAnswerValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                    if (correctAnswerValue != null) {
                                                                                        id = R.id.tvCouponValue;
                                                                                        TextView couponValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                        if (couponValue != null) {
                                                                                            id = R.id.tvJoiningBonus;
                                                                                            if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                                                id = R.id.tvJoiningBonusValue;
                                                                                                // joiningBonusValue is written only when the bonus
                                                                                                // is non-zero.
                                                                                                TextView joiningBonusValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                if (joiningBonusValue != null) {
                                                                                                    id = R.id.tvLearnEarnValue;
                                                                                                    TextView learnEarnValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                    if (learnEarnValue != null) {
                                                                                                        id = R.id.tvMyLearningLevel;
                                                                                                        if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                                                            id = R.id.tvMyLearningLevelValue;
                                                                                                            TextView learningLevelValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                            if (learningLevelValue != null) {
                                                                                                                id = R.id.tvName;
                                                                                                                TextView nameText = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                                if (nameText != null) {
                                                                                                                    id = R.id.tvRewards;
                                                                                                                    if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                                                                        id = R.id.tvSubName;
                                                                                                                        if (ViewBindings.findChildViewById(sheetView, id) != null) {
                                                                                                                            id = R.id.tvUpvote;
                                                                                                                            TextView upvoteText = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                                            if (upvoteText != null) {
                                                                                                                                id = R.id.tvUpvoteValue;
                                                                                                                                TextView upvoteValue = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                                                if (upvoteValue != null) {
                                                                                                                                    id = R.id.tvValue;
                                                                                                                                    TextView valueText = (TextView) ViewBindings.findChildViewById(sheetView, id);
                                                                                                                                    if (valueText != null) {
                                                                                                                                        // This is reached only when every lookup succeeded;
                                                                                                                                        // the inflated root becomes the dialog's content.
                                                                                                                                        ConstraintLayout constraintLayout = (ConstraintLayout) sheetView;
                                                                                                                                        // requireContext throws if the fragment was detached
                                                                                                                                        // before the value arrived.
                                                                                                                                        BottomSheetDialog dialog = new BottomSheetDialog(analysisFragment.requireContext(), R.style.AppBottomSheetDialogTheme2);
                                                                                                                                        dialog.setContentView(constraintLayout);
                                                                                                                                        // The sheet is shown before its peek height is set.
                                                                                                                                        // setPeekHeight(1800, false) sets 1800 pixels
                                                                                                                                        // without animating the change.
                                                                                                                                        dialog.show();
                                                                                                                                        dialog.getBehavior().setPeekHeight(1800, false);
                                                                                                                                        // The coupon row shows this same text for every
                                                                                                                                        // response.
                                                                                                                                        couponValue.setText("LEARN200");
                                                                                                                                        // The text is the localized earn_a string, a space
                                                                                                                                        // and the "converted_earn_emoney" preference. With
                                                                                                                                        // no stored value, the text ends in the bare space.
                                                                                                                                        learnEarnValue.setText(analysisFragment.getContext().getString(R.string.earn_a) + " " + analysisFragment.userPrefs.getString("converted_earn_emoney", ""));
                                                                                                                                        // Worked example: an upvotesPerReward of 5 and an
                                                                                                                                        // upvoteReward of 2 give "+2" and "For every 5
                                                                                                                                        // upvotes", with the row visible. A per-reward count
                                                                                                                                        // of 0 takes the else branch, which writes the zero
                                                                                                                                        // texts and hides the row.
                                                                                                                                        if (userLevelDetails.getUpvotesPerReward() != 0) {
                                                                                                                                            upvotesLayout.setVisibility(View.VISIBLE);
                                                                                                                                            upvoteValue.setText(String.format("+%s", Integer.valueOf(userLevelDetails.getUpvoteReward())));
                                                                                                                                            upvoteText.setText(String.format("For every %s upvotes", Integer.valueOf(userLevelDetails.getUpvotesPerReward())));
                                                                                                                                        } else {
                                                                                                                                            upvoteValue.setText("+0");
                                                                                                                                            upvoteText.setText("For 0 upvotes");
                                                                                                                                            upvotesLayout.setVisibility(View.GONE);
                                                                                                                                        }
                                                                                                                                        // With a joining bonus of 0, the value text keeps
                                                                                                                                        // whatever the layout sets. The upvotes and minutes
                                                                                                                                        // rows write "+0" in that case instead.
                                                                                                                                        if (userLevelDetails.getJoiningBonus() != 0) {
                                                                                                                                            joiningBonusValue.setText(String.format("+%s", Integer.valueOf(userLevelDetails.getJoiningBonus())));
                                                                                                                                        }
                                                                                                                                        // The correct-answer reward is written even when it
                                                                                                                                        // is 0, which gives "+0".
                                                                                                                                        correctAnswerValue.setText(String.format("+%s", Integer.valueOf(userLevelDetails.getCorrectAnswerReward())));
                                                                                                                                        // The minutes value is learningMinutes / 10 with
                                                                                                                                        // integer division: 45 minutes gives "+4" and 9
                                                                                                                                        // gives "+0". A value of 0 takes the else branch,
                                                                                                                                        // which writes the same "+0".
                                                                                                                                        if (userLevelDetails.getLearningMinutes() != 0) {
                                                                                                                                            valueText.setText(String.format("+%s", Integer.valueOf(userLevelDetails.getLearningMinutes() / 10)));
                                                                                                                                        } else {
                                                                                                                                            valueText.setText("+0");
                                                                                                                                        }
                                                                                                                                        // These labels use the raw counts, for example "For
                                                                                                                                        // 45 learning minutes", so the label and the value
                                                                                                                                        // above differ by the factor of ten.
                                                                                                                                        nameText.setText(String.format("For %s learning minutes", Integer.valueOf(userLevelDetails.getLearningMinutes())));
                                                                                                                                        correctAnswerText.setText(String.format("For %s correct answers", Integer.valueOf(userLevelDetails.getCorrectAnswers())));
                                                                                                                                        // Three separate edits, each applied asynchronously,
                                                                                                                                        // store the counts under "content", "test" and
                                                                                                                                        // "correct_answers" in userLevelPrefs.
                                                                                                                                        analysisFragment.userLevelPrefs.edit().putInt("content", userLevelDetails.getContentCount()).apply();
                                                                                                                                        analysisFragment.userLevelPrefs.edit().putInt("test", userLevelDetails.getTestCount()).apply();
                                                                                                                                        analysisFragment.userLevelPrefs.edit().putInt("correct_answers", userLevelDetails.getCorrectAnswers()).apply();
                                                                                                                                        // Concatenating with "" turns the level into a
                                                                                                                                        // String before setText, whatever type the getter
                                                                                                                                        // returns.
                                                                                                                                        learningLevelValue.setText("" + userLevelDetails.getLearningLevel());
                                                                                                                                        // The close listener receives the dialog; the share
                                                                                                                                        // and coupon listeners receive the fragment.
                                                                                                                                        closeButton.setOnClickListener(new CloseSheetClickListener(dialog));
                                                                                                                                        learnShareLayout.setOnClickListener(new LearnShareClickListener(analysisFragment));
                                                                                                                                        couponLayout.setOnClickListener(new CouponCodeClickListener(analysisFragment));
                                                                                                                                        // With cancelable false, back presses and touches
                                                                                                                                        // outside no longer cancel the sheet, which leaves
                                                                                                                                        // the ivClose listener as the way out set up here.
                                                                                                                                        dialog.setCancelable(false);
                                                                                                                                        // show is called again once the listeners and the
                                                                                                                                        // cancelable flag are in place.
                                                                                                                                        dialog.show();
                                                                                                                                        return;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached when any lookup fails. getResourceName turns the id still held in id
            // into its full resource name, so if ivCoupon were the first missing child, the
            // message would name it.
            String message = "Missing required view with ID: ".concat(sheetView.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
