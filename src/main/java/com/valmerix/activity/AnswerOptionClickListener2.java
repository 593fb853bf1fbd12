/*
 * Grades one practice question when its submit control is clicked and turns the item's views into
 * a result display. The constructor stores the host activity, the question, the item's view
 * binding and a background resource id, and onClick reads the question's stored user answer and
 * type from them. Types 1 and 2 colour the chosen option rows green or red and detach their click
 * listeners, while types 3, 4 and 5 colour and disable the typed-answer input. After that, the
 * solution HTML and the difficulty label are shown when present. With no stored answer it only
 * opens a dialog asking for one.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ItemBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.TapAwareLinearLayout;

public final class AnswerOptionClickListener2 implements View.OnClickListener
{
    /**
     * Supplies the colours, typefaces, analytics instance, HTML wrapper and dialog context used
     * while grading; the listener only reads these.
     */
    public final ContentPageActivity_Depricated activity;
    public final Question question;
    public final ItemBinding binding;
    /**
     * Drawable resource id given to the option rows the user did not pick; only the type 1 branch
     * reads it.
     */
    public final int defaultBackground;

    @Override
    public void onClick(View view)
    {
        ContentPageActivity_Depricated contentpageactivity_depricated = activity;
        Question question1 = question;
        // The user answer is read from the question itself, so grading depends on the answer
        // having been saved there before this click.
        String s = question1.getUserAnswer();
        int type = question1.getType();
        // TextUtils.isEmpty counts both null and "" as empty, so an unanswered question skips all
        // grading and goes to the dialog at the end.
        if (!TextUtils.isEmpty(s))
        {
            // Logged with no parameters once per click that has an answer, before any
            // type-specific work.
            contentpageactivity_depricated.firebaseAnalytics.logEvent("VidScr_Practice_question_answer_click", null);
            ItemBinding itembinding = binding;
            // The submit button is relabelled from the continue1 string and the hint is hidden; in
            // this method 8 is View.GONE and 0 is View.VISIBLE.
            itembinding.submitButton.setText(R.string.continue1);
            itembinding.selectHintText.setVisibility(8);
            // Every type other than 1 shows the answer status view; type 1 leaves it as it was.
            if (type != 1)
            {
                itembinding.answerStatusView.setVisibility(0);
            }
            // These locals alias the result, label and text views and the layout of the five
            // option rows, so the branches below can address each row without going through the
            // binding.
            TextView optionEResult = itembinding.optionEResult;
            TextView optionELabel = itembinding.optionELabel;
            TextView optionEText = itembinding.optionEText;
            TextView optionDResult = itembinding.optionDResult;
            TextView optionDLabel = itembinding.optionDLabel;
            TextView optionDText = itembinding.optionDText;
            TextView optionCResult = itembinding.optionCResult;
            TextView optionCLabel = itembinding.optionCLabel;
            TextView optionCText = itembinding.optionCText;
            TextView optionBResult = itembinding.optionBResult;
            TextView optionBLabel = itembinding.optionBLabel;
            TextView optionBText = itembinding.optionBText;
            TextView optionAResult = itembinding.optionAResult;
            TextView optionALabel = itembinding.optionALabel;
            TextView optionAText = itembinding.optionAText;
            TapAwareLinearLayout optionELayout = itembinding.optionELayout;
            TapAwareLinearLayout optionDLayout = itembinding.optionDLayout;
            TapAwareLinearLayout optionCLayout = itembinding.optionCLayout;
            TapAwareLinearLayout optionBLayout = itembinding.optionBLayout;
            TapAwareLinearLayout optionALayout = itembinding.optionALayout;
            // Dispatch on question type: 1 marks one chosen row and resets the rest, 2 marks every
            // letter found in the answer, 3 compares text, 4 compares one number and 5 checks a
            // numeric range. Any other type changes nothing in this block but still reaches the
            // solution and level handling below.
            if (type != 1)
            {
                if (type != 2)
                {
                    // Only types 3 to 5 touch this input; for a type above 5 it is fetched and
                    // left unchanged.
                    View answerInput = itembinding.answerInput;
                    if (type != 3)
                    {
                        // Shared default of 0.0: type 5 keeps it when the user's entry is not
                        // numeric, and type 4 copies it as its own fallback.
                        double value = 0.0D;
                        if (type != 4)
                        {
                            if (type == 5)
                            {
                                // the correct answer is a "min,max" range
                                String as[] = question1.getCorrectAnswer().split(",");
                                // Each bound that is not numeric becomes 0.0; a correct answer of
                                // "2.5,7" gives minValue 2.5 and maxValue 7.0.
                                double minValue;
                                if (CommonUtil.Companion.isNumeric(as[0]))
                                {
                                    minValue = Double.parseDouble(as[0]);
                                } else
                                {
                                    minValue = 0.0D;
                                }
                                double maxValue;
                                // The length check lets a correct answer without a comma through,
                                // since as[1] is read only when the split produced it; a missing
                                // upper bound becomes 0.0.
                                if (as.length > 1 && CommonUtil.Companion.isNumeric(as[1]))
                                {
                                    maxValue = Double.parseDouble(as[1]);
                                } else
                                {
                                    maxValue = 0.0D;
                                }
                                // A non-numeric entry leaves value at 0.0 and is graded as that
                                // number.
                                if (CommonUtil.Companion.isNumeric(s))
                                {
                                    value = Double.parseDouble(s);
                                }
                                Log.e("cntnt", "2999 click clor");
                                int background;
                                // Both bounds are inclusive: with 2.5 and 7.0, the entries 2.5 and
                                // 7 go green and 7.01 goes red.
                                if (minValue <= value && maxValue >= value)
                                {
                                    background = R.drawable.green_border;
                                } else
                                {
                                    background = R.drawable.button_rounded_corner_red;
                                }
                                // The border shows the verdict, and disabling the input and
                                // removing its focus keeps the graded entry from being edited
                                // afterwards; types 3 and 4 do the same.
                                answerInput.setBackgroundResource(background);
                                answerInput.setEnabled(false);
                                answerInput.setFocusable(false);
                            }
                        } else
                        {
                            // Type 4 parses both sides as doubles, with 0.0 for anything
                            // non-numeric, so "3" and "3.0" count as equal; the comparison is
                            // exact, with no tolerance.
                            double correctValue;
                            if (CommonUtil.Companion.isNumeric(question1.getCorrectAnswer()))
                            {
                                correctValue = Double.parseDouble(question1.getCorrectAnswer());
                            } else
                            {
                                correctValue = 0.0D;
                            }
                            double userValue;
                            if (CommonUtil.Companion.isNumeric(s))
                            {
                                userValue = Double.parseDouble(s);
                            } else
                            {
                                userValue = value;
                            }
                            Log.e("cntnt", "2978 click clor");
                            int background;
                            if (userValue == correctValue)
                            {
                                background = R.drawable.green_border;
                            } else
                            {
                                background = R.drawable.button_rounded_corner_red;
                            }
                            answerInput.setBackgroundResource(background);
                            answerInput.setEnabled(false);
                            answerInput.setFocusable(false);
                        }
                    } else
                    {
                        // Type 3 compares the whole strings ignoring case and without trimming:
                        // "paris" matches "Paris", but "Paris " with a trailing space does not.
                        Log.e("cntnt", "2964 click clor");
                        int background;
                        if (s.equalsIgnoreCase(question1.getCorrectAnswer()))
                        {
                            background = R.drawable.green_border;
                        } else
                        {
                            background = R.drawable.button_rounded_corner_red;
                        }
                        answerInput.setBackgroundResource(background);
                        answerInput.setEnabled(false);
                        answerInput.setFocusable(false);
                    }
                } else
                {
                    // Type 2 derives one verdict for the whole answer string, and every row the
                    // answer names gets the same colour and result text; with a correct answer of
                    // "AC", an answer of "A" paints row A red.
                    Log.e("cntnt", "2896 click clor");
                    int background;
                    int color;
                    int resultText;
                    if (s.equalsIgnoreCase(question1.getCorrectAnswer()))
                    {
                        background = R.drawable.green_border;
                        color = contentpageactivity_depricated.correctColor;
                        resultText = R.string.correct_answer_emoji;
                    } else
                    {
                        background = R.drawable.button_rounded_corner_red;
                        color = contentpageactivity_depricated.wrongColor;
                        resultText = R.string.your_answer_emoji;
                    }
                    // A letter in either case anywhere in the answer marks that row, so separators
                    // don't matter: "a, C" marks rows A and C.
                    if (s.contains("A") || s.contains("a"))
                    {
                        optionALayout.setBackgroundResource(background);
                        // Each marked row gets the typeface the activity picks for that option's
                        // content, plus the verdict colour on both text and label.
                        optionAText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionA()));
                        optionAText.setTextColor(color);
                        androidx.appcompat.widget.g1.styleOptionLabel(optionALabel, contentpageactivity_depricated.labelTypeface, color, optionALayout, true);
                        optionAResult.setText(resultText);
                        optionAResult.setVisibility(0);
                    }
                    if (s.contains("B") || s.contains("b"))
                    {
                        optionBLayout.setBackgroundResource(background);
                        optionBText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionB()));
                        optionBText.setTextColor(color);
                        androidx.appcompat.widget.g1.styleOptionLabel(optionBLabel, contentpageactivity_depricated.labelTypeface, color, optionBLayout, true);
                        optionBResult.setText(resultText);
                        optionBResult.setVisibility(0);
                    }
                    if (s.contains("C") || s.contains("c"))
                    {
                        optionCLayout.setBackgroundResource(background);
                        optionCText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionC()));
                        optionCText.setTextColor(color);
                        androidx.appcompat.widget.g1.styleOptionLabel(optionCLabel, contentpageactivity_depricated.labelTypeface, color, optionCLayout, true);
                        optionCResult.setText(resultText);
                        optionCResult.setVisibility(0);
                    }
                    if (s.contains("D") || s.contains("d"))
                    {
                        optionDLayout.setBackgroundResource(background);
                        optionDText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionD()));
                        optionDText.setTextColor(color);
                        androidx.appcompat.widget.g1.styleOptionLabel(optionDLabel, contentpageactivity_depricated.labelTypeface, color, optionDLayout, true);
                        optionDResult.setText(resultText);
                        optionDResult.setVisibility(0);
                    }
                    if (s.contains("E") || s.contains("e"))
                    {
                        optionELayout.setBackgroundResource(background);
                        optionEText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionE()));
                        optionEText.setTextColor(color);
                        androidx.appcompat.widget.g1.styleOptionLabel(optionELabel, contentpageactivity_depricated.labelTypeface, color, optionELayout, true);
                        optionEResult.setText(resultText);
                        optionEResult.setVisibility(0);
                    }
                    // Detaching the row listeners keeps the options from being changed once
                    // graded; the type 1 branch ends the same way.
                    optionALayout.setOnClickListener(null);
                    optionBLayout.setOnClickListener(null);
                    optionCLayout.setOnClickListener(null);
                    optionDLayout.setOnClickListener(null);
                    optionELayout.setOnClickListener(null);
                }
            } else
            {
                // Type 1 grades with a case-insensitive full-string comparison, while the row
                // checks below look only for upper-case letters.
                boolean wrongAnswer;
                int color;
                int background;
                int resultText;
                if (s.equalsIgnoreCase(question1.getCorrectAnswer()))
                {
                    background = R.drawable.green_border;
                    color = contentpageactivity_depricated.correctColor;
                    resultText = R.string.correct_answer_emoji;
                    wrongAnswer = false;
                } else
                {
                    background = R.drawable.button_rounded_corner_red;
                    color = contentpageactivity_depricated.wrongColor;
                    resultText = R.string.your_answer_emoji;
                    wrongAnswer = true;
                }
                boolean containsA = s.contains("A");
                // Background restored on the rows the user did not pick, taken from the
                // constructor's last argument.
                int normalBackground = defaultBackground;
                // Each matched letter paints its own row and resets the other four rows to
                // normalBackground. When the answer holds several letters, a later block undoes
                // the earlier one's background: with "AC", only row C keeps the verdict
                // background.
                if (containsA)
                {
                    optionALayout.setBackgroundResource(background);
                    optionAText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionA()));
                    optionAText.setTextColor(color);
                    androidx.appcompat.widget.g1.styleOptionLabel(optionALabel, contentpageactivity_depricated.labelTypeface, color, optionALayout, true);
                    optionBLayout.setBackgroundResource(normalBackground);
                    optionCLayout.setBackgroundResource(normalBackground);
                    optionDLayout.setBackgroundResource(normalBackground);
                    optionELayout.setBackgroundResource(normalBackground);
                    optionBLayout.setSelected(false);
                    optionCLayout.setSelected(false);
                    optionDLayout.setSelected(false);
                    androidx.appcompat.widget.f1.showOptionResult(optionELayout, false, optionAResult, resultText, 0);
                }
                if (s.contains("B"))
                {
                    optionBLayout.setBackgroundResource(background);
                    optionBText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionB()));
                    optionBText.setTextColor(color);
                    androidx.appcompat.widget.g1.styleOptionLabel(optionBLabel, contentpageactivity_depricated.labelTypeface, color, optionBLayout, true);
                    optionALayout.setBackgroundResource(normalBackground);
                    optionCLayout.setBackgroundResource(normalBackground);
                    optionDLayout.setBackgroundResource(normalBackground);
                    optionELayout.setBackgroundResource(normalBackground);
                    optionALayout.setSelected(false);
                    optionCLayout.setSelected(false);
                    optionDLayout.setSelected(false);
                    androidx.appcompat.widget.f1.showOptionResult(optionELayout, false, optionBResult, resultText, 0);
                }
                if (s.contains("C"))
                {
                    optionCLayout.setBackgroundResource(background);
                    optionCText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionC()));
                    optionCText.setTextColor(color);
                    androidx.appcompat.widget.g1.styleOptionLabel(optionCLabel, contentpageactivity_depricated.labelTypeface, color, optionCLayout, true);
                    optionALayout.setBackgroundResource(normalBackground);
                    optionBLayout.setBackgroundResource(normalBackground);
                    optionDLayout.setBackgroundResource(normalBackground);
                    optionELayout.setBackgroundResource(normalBackground);
                    optionALayout.setSelected(false);
                    optionBLayout.setSelected(false);
                    optionDLayout.setSelected(false);
                    androidx.appcompat.widget.f1.showOptionResult(optionELayout, false, optionCResult, resultText, 0);
                }
                if (s.contains("D"))
                {
                    optionDLayout.setBackgroundResource(background);
                    optionDText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionD()));
                    optionDText.setTextColor(color);
                    androidx.appcompat.widget.g1.styleOptionLabel(optionDLabel, contentpageactivity_depricated.labelTypeface, color, optionDLayout, true);
                    optionALayout.setBackgroundResource(normalBackground);
                    optionBLayout.setBackgroundResource(normalBackground);
                    optionCLayout.setBackgroundResource(normalBackground);
                    optionELayout.setBackgroundResource(normalBackground);
                    optionALayout.setSelected(false);
                    optionBLayout.setSelected(false);
                    optionCLayout.setSelected(false);
                    androidx.appcompat.widget.f1.showOptionResult(optionELayout, false, optionDResult, resultText, 0);
                }
                if (s.contains("E"))
                {
                    optionELayout.setBackgroundResource(background);
                    optionEText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionE()));
                    optionEText.setTextColor(color);
                    androidx.appcompat.widget.g1.styleOptionLabel(optionELabel, contentpageactivity_depricated.labelTypeface, color, optionELayout, true);
                    optionALayout.setBackgroundResource(normalBackground);
                    optionBLayout.setBackgroundResource(normalBackground);
                    optionCLayout.setBackgroundResource(normalBackground);
                    optionDLayout.setBackgroundResource(normalBackground);
                    optionALayout.setSelected(false);
                    optionBLayout.setSelected(false);
                    optionCLayout.setSelected(false);
                    androidx.appcompat.widget.f1.showOptionResult(optionDLayout, false, optionEResult, resultText, 0);
                }
                // This runs after the user's row is painted, so the resets above cannot undo it.
                // Answer "B" against correct "D" leaves B red and D green, with D selected and
                // showing the without-emoji result text. Unlike the row checks above, these checks
                // match either letter case.
                if (wrongAnswer)
                {
                    // also highlight the correct option
                    int correctBackground = R.drawable.green_border;
                    String correct = question1.getCorrectAnswer();
                    if (correct.contains("A") || correct.contains("a"))
                    {
                        optionALayout.setBackgroundResource(correctBackground);
                        optionAText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionA()));
                        optionAText.setTextColor(contentpageactivity_depricated.correctColor);
                        optionALabel.setTypeface(contentpageactivity_depricated.labelTypeface);
                        optionALabel.setTextColor(contentpageactivity_depricated.correctColor);
                        optionALayout.setSelected(true);
                        optionAResult.setText(R.string.correct_answer_without_emoji);
                        optionAResult.setVisibility(0);
                    }
                    if (correct.contains("B") || correct.contains("b"))
                    {
                        optionBLayout.setBackgroundResource(correctBackground);
                        optionBText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionB()));
                        optionBText.setTextColor(contentpageactivity_depricated.correctColor);
                        optionBLabel.setTypeface(contentpageactivity_depricated.labelTypeface);
                        optionBLabel.setTextColor(contentpageactivity_depricated.correctColor);
                        optionBLayout.setSelected(true);
                        optionBResult.setText(R.string.correct_answer_without_emoji);
                        optionBResult.setVisibility(0);
                    }
                    if (correct.contains("C") || correct.contains("c"))
                    {
                        optionCLayout.setBackgroundResource(correctBackground);
                        optionCText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionC()));
                        optionCText.setTextColor(contentpageactivity_depricated.correctColor);
                        optionCLabel.setTypeface(contentpageactivity_depricated.labelTypeface);
                        optionCLabel.setTextColor(contentpageactivity_depricated.correctColor);
                        optionCLayout.setSelected(true);
                        optionCResult.setText(R.string.correct_answer_without_emoji);
                        optionCResult.setVisibility(0);
                    }
                    if (correct.contains("D") || correct.contains("d"))
                    {
                        optionDLayout.setBackgroundResource(correctBackground);
                        optionDText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionD()));
                        optionDText.setTextColor(contentpageactivity_depricated.correctColor);
                        optionDLabel.setTypeface(contentpageactivity_depricated.labelTypeface);
                        optionDLabel.setTextColor(contentpageactivity_depricated.correctColor);
                        optionDLayout.setSelected(true);
                        optionDResult.setText(R.string.correct_answer_without_emoji);
                        optionDResult.setVisibility(0);
                    }
                    if (correct.contains("E") || correct.contains("e"))
                    {
                        optionELayout.setBackgroundResource(correctBackground);
                        optionEText.setTypeface(contentpageactivity_depricated.getOptionTypeface(question1.getOptionE()));
                        optionEText.setTextColor(contentpageactivity_depricated.correctColor);
                        optionELabel.setTypeface(contentpageactivity_depricated.labelTypeface);
                        optionELabel.setTextColor(contentpageactivity_depricated.correctColor);
                        optionELayout.setSelected(true);
                        optionEResult.setText(R.string.correct_answer_without_emoji);
                        optionEResult.setVisibility(0);
                    }
                }
                optionALayout.setOnClickListener(null);
                optionBLayout.setOnClickListener(null);
                optionCLayout.setOnClickListener(null);
                optionDLayout.setOnClickListener(null);
                optionELayout.setOnClickListener(null);
            }
            // The solution is shown only when non-empty. Each img tag gets an inline max-width of
            // 100% so images scale to the WebView's width, and the HTML passes through the
            // activity's wrapHtml before loading as UTF-8 with an empty base URL.
            if (!TextUtils.isEmpty(question1.getSolution()))
            {
                itembinding.solutionLayout.setVisibility(0);
                String s1 = question1.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                itembinding.solutionWebView.loadDataWithBaseURL("", contentpageactivity_depricated.wrapHtml(s1), "text/html; charset=utf-8", "UTF-8", "");
                itembinding.solutionWebView.setVisibility(0);
            } else
            {
                // A null or empty solution hides the whole solution layout.
                itembinding.solutionLayout.setVisibility(8);
            }
            // Level 0 hides the label, and any other level shows the text from getLevelText. Only
            // levels 1, 2 and 3 also set an easy, medium or hard icon at the start of the label,
            // so a level such as 4 keeps whatever icon the label already had.
            if (question1.getLevel() != 0)
            {
                itembinding.levelText.setVisibility(0);
                itembinding.levelText.setText(CommonUtil.Companion.getLevelText(question1.getLevel()));
                int level = question1.getLevel();
                if (level != 1)
                {
                    if (level != 2)
                    {
                        if (level == 3)
                        {
                            itembinding.levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                        }
                    } else
                    {
                        itembinding.levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                    }
                } else
                {
                    itembinding.levelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                }
            } else
            {
                itembinding.levelText.setVisibility(8);
            }
        } else
        {
            // The dialog is built on the activity's activityContext with a fixed prompt and an
            // "Okay" button; nothing in the item is changed or locked on this path.
            ContentPageActivity_Depricated contentpageactivity_depricated1 = contentpageactivity_depricated.activityContext;
            (new CommonDialog(contentpageactivity_depricated1)).showDialog(null, "Please provide any answer", "Okay", true, new MultiTypeCallback(0));
        }
    }

    /**
     * Stores the four values unchanged; k becomes defaultBackground.
     */
    public AnswerOptionClickListener2(ContentPageActivity_Depricated contentpageactivity_depricated, Question question1, ItemBinding itembinding, int k)
    {
        activity = contentpageactivity_depricated;
        question = question1;
        binding = itembinding;
        defaultBackground = k;
    }
}
