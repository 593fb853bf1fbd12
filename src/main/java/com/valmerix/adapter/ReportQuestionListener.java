/*
 * Click handler for one page's report link. It builds a bottom sheet on the adapter's activity,
 * checks the typed explanation and sends a report for the question at position. The ticked issues
 * are folded into one text together with the explanation, and the request carries the user's token
 * and the question id. The sheet closes and the thanks message appears before the request is sent,
 * and both response callbacks are empty, so the user sees the same outcome whether the call
 * succeeds or fails.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ReportDialogBinding;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

/**
 * QuizPagerAdapter's report link (QuizQuestionAdapter has ReportQuestionClickListener): the same
 * report sheet; an explanation longer than 10 characters is sent with the ticked issues
 * (Test_ReportQuestion).
 */
public final class ReportQuestionListener implements View.OnClickListener {
    public final QuizPagerAdapter adapter;
    public final int position;
    public final TextView reportButton;

    public ReportQuestionListener(QuizPagerAdapter adapter, int position, TextView reportButton) {
        this.adapter = adapter;
        this.position = position;
        this.reportButton = reportButton;
    }

    @Override
    public final void onClick(View view) {
        // Each tap on the link is logged, whether or not a report is finally sent.
        FirebaseAnalytics.getInstance(adapter.activity).logEvent("TestScr_report_click", null);
        // A new sheet and binding are made on every click, so no text or ticks carry over from an
        // earlier report.
        BottomSheetDialog sheet = new BottomSheetDialog(adapter.activity);
        ReportDialogBinding binding = ReportDialogBinding.inflate(LayoutInflater.from(adapter.activity));
        sheet.setContentView(binding.getRoot());
        binding.cancelButton.setOnClickListener(v -> sheet.dismiss());
        binding.submitButton.setOnClickListener(v -> {
            String text = binding.messageEditText.getText().toString().trim();
            // Trimmed text needs at least 11 characters: "wrong answer" (12) passes, while "wrong
            // ans" (9) is refused and the sheet stays open.
            if (TextUtils.isEmpty(text) || text.length() <= 10) {
                Toast.makeText(adapter.activity, "Please give some more explanation", Toast.LENGTH_SHORT).show();
                return;
            }
            String issues = "";
            // Each ticked box appends its label followed by " ; "; the technicalIssue box carries
            // the label "Wrong Answer". With nothing ticked, issues stays empty and the message
            // starts with " : ".
            if (binding.wrongQuestionCheckBox.isChecked()) issues += " Wrong Question ; ";
            if (binding.technicalIssueCheckBox.isChecked()) issues += " Wrong Answer ; ";
            if (binding.noSolutionCheckBox.isChecked()) issues += " No solution / insufficient explanation ; ";
            if (binding.otherIssuesCheckBox.isChecked()) issues += " Other issues ; ";
            sheet.dismiss();
            Toast.makeText(adapter.activity, "Thank you for reporting. \nOur experts will review it.", Toast.LENGTH_LONG).show();
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(adapter.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(adapter.questions.get(position).getQuestionId(), "QuestionId");
            // Example: with the first and last boxes ticked and the text "options are swapped",
            // the message is " Wrong Question ;  Other issues ;  : options are swapped".
            builder.add(issues + " : " + text, "ErrorMessage");
            CommonParams params = new CommonParams(builder);
            RestClient.getService(45).reportQuestion(params.getParams()).enqueue(
                    new ResponseResolver<ReportResponse>(adapter.activity, false, true, "Test_ReportQuestion", params.toString()) {
                        @Override
                        public void success(ReportResponse response) {
                        }

                        @Override
                        public void onError(APIError error) {
                        }
                    });
        });
        // The sheet is shown only while the activity is alive, because showing a dialog on a
        // finishing or destroyed activity can throw a window token error.
        if (!adapter.activity.isFinishing() && !adapter.activity.isDestroyed()) {
            sheet.show();
        }
    }
}
