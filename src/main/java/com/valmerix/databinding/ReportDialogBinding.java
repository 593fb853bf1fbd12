/*
 * Inflates the report sheet and finds its four check boxes, its description box and its two
 * buttons once, exposing each view under both caller naming schemes. inflate always inflates
 * detached, then either adds the root to the parent itself or leaves it alone. Both inflate paths
 * end in bind, which does the lookups through the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of res/layout/report_dialog.xml, the report-a-question sheet. Written by hand because
 * its callers name the same views twice: the quiz pages (SubmitReportClickListener) use
 * wrongQuestionCheckBox/technicalIssueCheckBox/noSolutionCheckBox/otherIssuesCheckBox,
 * messageEditText, submitButton and cancelButton; the solutions list uses cbWrongQuestion/
 * cbWrongAnswer/cbNoSolution/cbOtherIssues, etDescription and btnSubmit. Each pair is one view.
 */
public final class ReportDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox cbWrongQuestion;
    public final CheckBox cbWrongAnswer;
    public final CheckBox cbNoSolution;
    public final CheckBox cbOtherIssues;
    public final EditText etDescription;
    public final TextView btnSubmit;
    public final TextView btnCancel;
    public final CheckBox wrongQuestionCheckBox;
    public final CheckBox technicalIssueCheckBox;
    public final CheckBox noSolutionCheckBox;
    public final CheckBox otherIssuesCheckBox;
    public final EditText messageEditText;
    public final TextView submitButton;
    public final TextView cancelButton;

    private ReportDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The chained assignment gives both names the same reference, so a listener or a checked
        // state set through one name is seen through the other.
        cbWrongQuestion = wrongQuestionCheckBox = rootView.findViewById(R.id.cbWrongQuestion);
        cbWrongAnswer = technicalIssueCheckBox = rootView.findViewById(R.id.cbWrongAnswer);
        cbNoSolution = noSolutionCheckBox = rootView.findViewById(R.id.cbNoSolution);
        cbOtherIssues = otherIssuesCheckBox = rootView.findViewById(R.id.cbOtherIssues);
        etDescription = messageEditText = rootView.findViewById(R.id.etDescription);
        btnSubmit = submitButton = rootView.findViewById(R.id.btnSubmit);
        btnCancel = cancelButton = rootView.findViewById(R.id.btnCancel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root comes back unattached and without layout params
     * from any parent.
     */
    public static ReportDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params. It
        // also returns the inflated root itself rather than the parent, which is what bind needs
        // to cast.
        View root = inflater.inflate(R.layout.report_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportDialogBinding bind(View view) {
        // The root must be a LinearLayout; any other root type fails this cast with a
        // ClassCastException.
        return new ReportDialogBinding((LinearLayout) view);
    }
}
