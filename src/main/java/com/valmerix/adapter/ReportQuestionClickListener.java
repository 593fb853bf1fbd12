/*
 * Opens the report bottom sheet for the question at this position. It logs an analytics event,
 * inflates ReportDialogBinding, wires submit to SubmitReportClickListener and cancel to
 * DismissDialogClickListener, then shows the sheet. reportButton is kept so
 * ReportDialogConfirmListener can click it again after a failed report.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmerix.datamodels.Question;
import com.valmerix.databinding.ReportDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ReportQuestionClickListener implements View.OnClickListener {
    public final TextView reportButton;
    public final QuizQuestionAdapter adapter;
    public final int position;

    public ReportQuestionClickListener(QuizQuestionAdapter adapter, int position, TextView reportButton) {
        this.adapter = adapter;
        this.position = position;
        this.reportButton = reportButton;
    }

    @Override
    public final void onClick(View view) {
        Question question = adapter.questions.get(position);

        FirebaseAnalytics.getInstance(adapter.activity).logEvent("TestScr_report_click", null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(adapter.activity);
        ReportDialogBinding binding = ReportDialogBinding.inflate(LayoutInflater.from(adapter.activity));
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.getBehavior().setPeekHeight(2000, false);

        // With difficulty hidden, the second checkbox reads "Technical issue", matching the tag
        // SubmitReportClickListener sends in that mode, and the no-solution box is hidden.
        if (!adapter.showDifficulty) {
            binding.wrongQuestionCheckBox.setText("Wrong question or options");
            binding.noSolutionCheckBox.setVisibility(View.GONE);
            binding.technicalIssueCheckBox.setText("Technical issue");
        }

        binding.submitButton.setOnClickListener(new SubmitReportClickListener(this, binding, bottomSheetDialog));

        binding.cancelButton.setOnClickListener(new DismissDialogClickListener(bottomSheetDialog));

        try {
            // A dialog shown on a finishing or destroyed activity throws, so those states are
            // skipped; the catch logs anything else show throws.
            if (!adapter.activity.isFinishing() && !adapter.activity.isDestroyed())
                bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
