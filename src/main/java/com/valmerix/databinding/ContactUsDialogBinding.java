package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of the plans screen's contact-us dialog (res/layout/dialog_contact_us.xml), built by the screen from the
 * views it looks up. The dialog's listeners reach the same views under the names of its steps: the title and subtitle,
 * the problem list, the problem input with its submit button, and the FAQ link.
 */
public final class ContactUsDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etComment;
    public final ImageView ivIconImage;
    public final ListView lvOptions;
    public final TextView tvCheckFaq;
    public final TextView tvHeader;
    public final TextView tvSubHeader;
    public final TextView tvSubmitProblem;

    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final ListView problemList;
    public final ListView llHelpOptions;
    public final TextView llHelpHeader;
    public final EditText detailLayout;
    public final EditText messageInput;
    public final EditText llProblemInput;
    public final TextView submitButton;
    public final TextView llReportProblem;
    public final TextView llFaqs;

    public ContactUsDialogBinding(LinearLayout rootView, EditText etComment, ImageView ivIconImage, ListView lvOptions,
            TextView tvCheckFaq, TextView tvHeader, TextView tvSubHeader, TextView tvSubmitProblem) {
        this.rootView = rootView;
        this.etComment = etComment;
        this.ivIconImage = ivIconImage;
        this.lvOptions = lvOptions;
        this.tvCheckFaq = tvCheckFaq;
        this.tvHeader = tvHeader;
        this.tvSubHeader = tvSubHeader;
        this.tvSubmitProblem = tvSubmitProblem;
        this.tvTitle = tvHeader;
        this.tvSubtitle = tvSubHeader;
        this.problemList = lvOptions;
        this.llHelpOptions = lvOptions;
        this.llHelpHeader = tvSubHeader;
        this.detailLayout = etComment;
        this.messageInput = etComment;
        this.llProblemInput = etComment;
        this.submitButton = tvSubmitProblem;
        this.llReportProblem = tvSubmitProblem;
        this.llFaqs = tvCheckFaq;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
