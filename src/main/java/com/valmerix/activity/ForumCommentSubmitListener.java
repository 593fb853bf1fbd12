/*
 * Handles the positive button of a forum comment dialog. It rejects empty input, then builds a
 * parameter map from the user's token, the comment text and the post's root and post ids. It sends
 * that map to the update-forum-post endpoint. A 406 reply shows a warning whose OK button
 * dismisses the comment dialog. Any other success reloads the question's posts, and for replies it
 * also schedules a delayed refresh.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

public final class ForumCommentSubmitListener implements DialogInterface.OnClickListener {
    public final QuestionActivity activity;
    public final EditText input;
    public final ContentItem2 post;
    /**
     * True when the comment targets the root post; only replies (false) get the delayed
     * PostRefreshRunnable.
     */
    public final boolean rootPost;

    public ForumCommentSubmitListener(QuestionActivity questionActivity, EditText editText, ContentItem2 contentItem2, boolean rootPost) {
        this.activity = questionActivity;
        this.input = editText;
        this.post = contentItem2;
        this.rootPost = rootPost;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // An empty comment sets an error on the field and returns before any parameters are built
        // or a request is sent.
        if (this.input.getText().toString().isEmpty()) {
            this.input.setError(this.activity.getString(R.string.error_field_required));
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(this.activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        // CommonParams.Builder.put takes the value first and the key name second, as in every put
        // here.
        builder.put(this.input.getText(), "ForumComment");
        builder.put(this.post.getRootPostId(), "RootPostId");
        builder.put(this.post.getPostId(), "PostId");
        CommonParams commonParams = new CommonParams(builder);
        // The string passed after the activity labels this call, and commonParams.toString() goes
        // with it to ResponseResolver; failures are ignored here.
        RestClient.getApiService().updateForumPost(commonParams.getMap()).enqueue(new ResponseResolver<ApiResponse>(this.activity, " Forum_UpdatePost", commonParams.toString()) {
            @Override
            public final void failure(APIError aPIError) {
            }

            @Override
            public void success(ApiResponse apiResponse) {
                // Status 406 is the only reply that stops the flow: the server's message is shown,
                // and the comment dialog closes only when OK is pressed, with no reload.
                if (apiResponse.getStatus() == 406) {
                    new CommonDialog(ForumCommentSubmitListener.this.activity).show("Warning!", apiResponse.getMessage(), "OK", false, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public final void onButtonClick() {
                            dialogInterface.dismiss();
                        }
                    });
                    return;
                }
                if (!ForumCommentSubmitListener.this.rootPost) {
                    // The flag given to PostRefreshRunnable is true only when the activity's
                    // postList holds exactly one entry at the moment the reply arrives.
                    boolean z = ForumCommentSubmitListener.this.activity.postList.size() == 1;
                    new Handler().postDelayed(new PostRefreshRunnable(ForumCommentSubmitListener.this.activity, z), 5000);
                }
                // Runs for every non-406 success, root or not, so the posts reload at once even
                // when a delayed refresh is also queued.
                QuestionActivity.reloadPosts(ForumCommentSubmitListener.this.activity);
            }
        });
    }
}
