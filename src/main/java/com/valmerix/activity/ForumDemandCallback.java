/*
 * Handles the response to saving a forum demand in ForumActivity2. On success, a message
 * containing "href" opens an alert offering two choices: view the linked question through the
 * deep-link handler, or search for the asked question. Any other success message goes to the
 * activity's message dialog. When the save is not successful, a non-empty data field triggers a
 * fixed notice; otherwise nothing is shown. The alert is stored in the activity's dialog field so
 * the positive button can dismiss it.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.valmerix.R;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class ForumDemandCallback extends ResponseResolver<ApiResponse> {
    public final ForumActivity2 activity;

    public ForumDemandCallback(ForumActivity2 forumActivity, ForumActivity2 activityContext, String params) {
        // Uses the request name "Forum_SaveDemand". Failure callbacks do nothing.
        super(activityContext, true, true, "Forum_SaveDemand", params);
        this.activity = forumActivity;
    }

    @Override
    public final void failure(APIError error) {
    }

    @Override
    public void success(ApiResponse apiResponse) {
        boolean success = apiResponse.isSuccess();
        final ForumActivity2 forumActivity = this.activity;
        if (success) {
            final String message = apiResponse.getMessage();
            // A message with a link points to an existing question, so offer to open it
            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                AlertDialog.Builder title = new AlertDialog.Builder(forumActivity.activityRef).setTitle(R.string.valmerix);
                title.setIcon(R.drawable.ic_valmerix_50dp).setCancelable(true);
                String tag = CommonUtil.TAG;
                // The dialog text is the HTML converted to plain text, with doubled line breaks
                // collapsed to one. The link itself is extracted again when the button is clicked.
                forumActivity.dialog = title.setMessage(CommonUtil.Companion.fromHtml(message).toString().replaceAll("\n\n", "\n")).setPositiveButton("View Question", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Html.fromHtml turns anchors into URLSpans, and only the first span's URL
                        // is followed. With no span, nothing is opened.
                        CharSequence text = Html.fromHtml(message);
                        URLSpan[] spans = new SpannableStringBuilder(text).getSpans(0, text.length(), URLSpan.class);
                        if (spans.length > 0) {
                            URLSpan span = spans[0];
                            String spanTag = CommonUtil.TAG;
                            Uri uri = Uri.parse(span.getURL());
                            ForumActivity2 targetActivity = ForumDemandCallback.this.activity;
                            // handleDeepLink receives the parsed URL, the activity reference and
                            // the "Course" label.
                            CommonUtil.Companion.handleDeepLink(uri, targetActivity.activityRef, "Course");
                            // This reads the activity's dialog field, which holds the alert
                            // assigned above.
                            Dialog dialog = targetActivity.dialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).setNegativeButton("Search Answer", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(forumActivity.activityRef, SearchResultActivity.class);
                        // The search query is the activity's question field, read when the button
                        // is pressed.
                        intent.putExtra("query", ForumDemandCallback.this.activity.question);
                        forumActivity.startActivity(intent);
                    }
                }).create();
                try {
                    // Showing is skipped on a finishing or destroyed activity, and any exception
                    // from show is swallowed.
                    if (!forumActivity.isFinishing() && !forumActivity.isDestroyed()) {
                        forumActivity.dialog.show();
                    }
                } catch (Exception unused) {
                }
            } else {
                // Plain success messages go to messageDialog with no title and an Okay button.
                forumActivity.messageDialog.showDialog((String) null, apiResponse.getMessage(), forumActivity.getString(R.string.okay), true, new DemandDismissListener());
            }
        } else if (!TextUtils.isEmpty(apiResponse.getData())) {
            // Reached when isSuccess is false and data is non-empty; with empty data nothing is
            // shown.
            forumActivity.messageDialog.showDialog("Request Received",
                    "Your request has been shared with the Course Creator and even posted as a question in the community to get a faster response.",
                    "OK", false, new DemandSharedListener());
        }
    }
}
