/*
 * Handles the server reply to a forum post sent by ForumActivity2.postForumQuestion. An error
 * whose message contains href is shown in a custom dialog stored on the activity, with cancel and
 * view-solution handlers and the message rendered with in-app links. Any other error gets a plain
 * message dialog. A success with an id either opens QuestionActivity and finishes the ask screen,
 * or, when classId is set, sends the id to the class through SaveMessageResolver.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class SaveForumPostResolver extends ResponseResolver<ApiResponse> {
    public final ForumActivity2 forumActivity;

    /**
     * At the call shown, forumActivity and activity are the same instance. The resolver keeps
     * forumActivity to reach its dialog, classId and cacheManager.
     */
    public SaveForumPostResolver(ForumActivity2 forumActivity, Activity activity, String params) {
        super(activity, true, true, "SaveForumPost", params);
        this.forumActivity = forumActivity;
    }

    @Override
    public void success(ApiResponse apiResponse) {
        if (apiResponse.isError()) {
            String message = apiResponse.getMessage();
            // Empty messages and messages without href both use the simple dialog; only a message
            // containing href gets the link dialog.
            if (TextUtils.isEmpty(message) || !message.contains("href")) {
                new CommonDialog(this.forumActivity).show(null, apiResponse.getMessage(),
                        this.forumActivity.getString(R.string.okay), true, new EmptyDialogCallback());
                return;
            }
            // The message links to an existing question: offer it in a dialog
            View inflate = this.forumActivity.getLayoutInflater()
                    .inflate(R.layout.dialog_question_aleardy_exsist, null, false);
            // missingViewId follows the view being checked, so the exception below names whichever
            // view is absent.
            int missingViewId = R.id.tvCancel;
            TextView tvCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, missingViewId);
            if (tvCancel != null) {
                missingViewId = R.id.tvViewSolution;
                TextView tvViewSolution = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, missingViewId);
                if (tvViewSolution != null) {
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    tvViewSolution.setOnClickListener(new ViewSolutionClickListener(this, message));
                    tvCancel.setOnClickListener(new CancelClickListener(this));
                    // Stored on the activity so CancelClickListener, ViewSolutionClickListener,
                    // the link spans and onDestroy can all close it.
                    this.forumActivity.dialog = new AlertDialog.Builder(this.forumActivity).setView(linearLayout)
                            .setCancelable(true).create();
                    try {
                        // Showing is skipped on a finishing or destroyed activity, whose window
                        // can no longer host a dialog.
                        if (!this.forumActivity.isFinishing() && !this.forumActivity.isDestroyed()) {
                            this.forumActivity.dialog.show();
                        }
                        // Looked up after the show attempt. When no message view is found, the
                        // HTML is not rendered.
                        TextView messageView = (TextView) this.forumActivity.dialog.findViewById(android.R.id.message);
                        if (messageView != null) {
                            this.forumActivity.setHtmlWithLinks(messageView, message);
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception while showing or filling the dialog is dropped, and
                        // nothing further happens for this reply.
                        return;
                    }
                }
            }
            // Reached only when the dialog layout lacks one of its two views.
            String resourceName = inflate.getResources().getResourceName(missingViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A non-error reply with an empty or missing id changes nothing.
        if (!TextUtils.isEmpty(apiResponse.getId())) {
            // classId 0 means a plain forum question: the result is set to OK, and the question
            // screen opens with the share dialog on and the answer dialog off.
            if (this.forumActivity.classId == 0) {
                this.forumActivity.setResult(Activity.RESULT_OK);
                String forumId = apiResponse.getId();
                boolean alreadyExists = apiResponse.isAlreadyExist();
                Bundle bundle = new Bundle();
                bundle.putString("forum_id", forumId);
                bundle.putBoolean("OpenAnswerDialog", false);
                bundle.putBoolean("ShareQuestionDialog", true);
                bundle.putBoolean("isAlreadyExist", alreadyExists);
                Intent intent = new Intent(this.forumActivity, QuestionActivity.class);
                intent.putExtras(bundle);
                // The flag is added only when REORDER_TASKS is granted; it brings an already
                // running QuestionActivity to the front instead of starting a new one.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this.forumActivity, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                this.forumActivity.startActivityForResult(intent, 133);
                // finish follows the start, so the ask screen is gone behind QuestionActivity. The
                // broadcast and screen tracking below still run, because finish does not end this
                // method.
                this.forumActivity.finish();
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.forumActivity).sendBroadcast(new Intent("question_deleted"));
                CommonUtil.Companion.trackScreen(this.forumActivity, "Ask Question Screen");
                return;
            }
            // Posting from a class: share the new question as a class message
            String contentId = apiResponse.getId();
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.appcompat.widget.f1.putTokenAndApiKey(this.forumActivity.cacheManager, builder, "token", "YOUR_API_KEY",
                    "apiKey");
            // The class message carries the class id, an empty text, a fixed postType and the
            // returned question id as contentId.
            builder.add(this.forumActivity.classId, "classId");
            builder.add("", "message");
            builder.add(5, "postType");
            CommonParams build = androidx.browser.customtabs.b.addAndBuild(builder, contentId, "contentId", builder);
            RestClient.getApiService().saveClassMessage(build.getMap())
                    .enqueue(new SaveMessageResolver(this.forumActivity, this.forumActivity, build.toString()));
        }
    }

    @Override
    public void failure(APIError error) {
    }
}
