/*
 * Validates and sends a question report from the bottom sheet. The message must be longer than ten
 * characters. The checked boxes become an issue string, and the message gets a source suffix. The
 * sheet is then closed, the user thanked, and the report posted asynchronously, with
 * ReportQuestionCallback handling the reply. A message that is too short only shows a toast and
 * leaves the sheet open.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ReportDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SubmitReportClickListener implements View.OnClickListener {
    public final ReportDialogBinding binding;
    public final BottomSheetDialog dialog;
    public final ReportQuestionClickListener reportListener;

    public SubmitReportClickListener(ReportQuestionClickListener reportQuestionClickListener, ReportDialogBinding reportDialogBinding, BottomSheetDialog bottomSheetDialog) {
        this.reportListener = reportQuestionClickListener;
        this.binding = reportDialogBinding;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        ReportDialogBinding reportDialogBinding = this.binding;
        String trimmedText = androidx.activity.result.e.trimmedText(reportDialogBinding.messageEditText);
        boolean isEmpty = TextUtils.isEmpty(trimmedText);
        ReportQuestionClickListener reportQuestionClickListener = this.reportListener;
        // TextUtils.isEmpty is also true for null, so length() is only reached on a real string.
        // "Bad answer" has exactly 10 characters and is rejected.
        if (!isEmpty && trimmedText.length() > 10) {
            String issues;
            // Issue tags follow checkbox order. With difficulty hidden and the first two boxes
            // checked, the first steps give " Wrong Question ;  Technical issue ; "; with
            // difficulty shown, the second box adds " Wrong Answer ; " instead.
            if (reportDialogBinding.wrongQuestionCheckBox.isChecked()) {
                issues = " Wrong Question ; ";
            } else {
                issues = "";
            }

            if (reportDialogBinding.technicalIssueCheckBox.isChecked()) {
                if (!reportQuestionClickListener.adapter.showDifficulty) {
                    issues = issues.concat(" Technical issue ; ");
                } else {
                    issues = issues.concat(" Wrong Answer ; ");
                }
            }

            if (reportDialogBinding.noSolutionCheckBox.isChecked()) {
                issues = androidx.appcompat.view.menu.d.f(issues, " No solution / insufficient explanation ; ");
            }

            if (reportDialogBinding.otherIssuesCheckBox.isChecked()) {
                issues = androidx.appcompat.view.menu.d.f(issues, " Other issues ; ");
            }

            QuizQuestionAdapter adapter = reportQuestionClickListener.adapter;
            String errorMessageToSend;
            // silentMode decides what follows the message: ":: PracticeRevise " with sourceTags,
            // or ":: " with AppConstants.reportSource.
            if (adapter.silentMode) {
                errorMessageToSend = androidx.constraintlayout.core.f.builderOf(trimmedText, ":: PracticeRevise ").append(adapter.sourceTags).toString();
            } else {
                errorMessageToSend = androidx.constraintlayout.core.f.builderOf(trimmedText, ":: ").append(AppConstants.reportSource).toString();
            }

            // Closing and thanking before the request means success shows nothing further; only a
            // non-200 status brings up ReportQuestionCallback's dialog.
            this.dialog.dismiss();
            final Toast toast = Toast.makeText(adapter.activity, "Thank you for reporting. \nOur experts will review it.", Toast.LENGTH_LONG);
            toast.show();

            final Activity activity = adapter.activity;
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.compose.ui.graphics.colorspace.n.k(adapter.userCache, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            // Builder.add takes the value first and the key second. The question id comes from the
            // adapter's list at the reporting listener's position.
            builder.add(adapter.questions.get(reportQuestionClickListener.position).getId(), "QuestionId");
            // With no boxes checked, issues is empty and ErrorMessage begins with " : ".
            builder.add(issues + " : " + errorMessageToSend, "ErrorMessage");
            final CommonParams params = new CommonParams(builder);
            params.getParams().toString();
            RestClient.getService(45).reportQuestion(params.getParams()).enqueue(new ReportQuestionCallback(this, activity, params.toString()));
        } else {
            Toast.makeText(reportQuestionClickListener.adapter.activity, "Please give some more explanation", Toast.LENGTH_SHORT).show();
        }
    }
}
