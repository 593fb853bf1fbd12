/*
 * Shows one forum answer and lets the user reply to its thread. onCreate parses the answer from
 * the post extra, renders its HTML in a web view, sets up the upvote label and hands taps to
 * listener classes. postReply checks the typed text, builds the request parameters and sends them
 * with ReplyPostResolver as the callback. onReplyPosted hides the reply box again.
 */
package com.valmerix.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * One answer of a forum thread (extras forum_id, post as JSON): its text, its upvote button
 * (UpvoteClickListener) and a reply box that posts to the thread (Forum_SavePostReply).
 */
public class ReplyActivity extends BaseActivity {
    public String forumId = "";
    public ContentItem2 reply;
    public UserCacheManager userCacheManager;
    public TextView tvUpvote, replyButton, postButton;
    public EditText replyEditText;
    public View replyLayout;
    public Typeface normalTypeface = Typeface.DEFAULT, boldTypeface = Typeface.DEFAULT_BOLD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        userCacheManager = new UserCacheManager(this);
        // getStringExtra returns null when forum_id is absent, replacing the empty default; this
        // value is sent as RootPostId.
        forumId = getIntent().getStringExtra("forum_id");
        // Gson returns null for a null post extra, so each use of the answer below sits inside the
        // null check.
        reply = new Gson().fromJson(getIntent().getStringExtra("post"), ContentItem2.class);
        tvUpvote = findViewById(R.id.tvUpvote);
        replyButton = findViewById(R.id.tvReply);
        postButton = findViewById(R.id.tvPost);
        replyEditText = findViewById(R.id.etReply);
        replyLayout = findViewById(R.id.llReply);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new ReplyWebViewClient(this));
        if (reply != null) {
            webView.loadDataWithBaseURL("", reply.getContent(), "text/html; charset=utf-8", "UTF-8", "");
            String count = reply.getUpvoteCount();
            // A missing count or a count of "0" shows the bare upvote label; otherwise the count
            // is appended, e.g. count "3" on an upvoted answer gives the upvoted label followed by
            // " (3)".
            boolean counted = !TextUtils.isEmpty(count) && !"0".equals(count);
            tvUpvote.setText(counted ? String.format("%s (%s)", getString(reply.isUpvoted() ? R.string.upvoted : R.string.upvote), count)
                    : getString(R.string.upvote));
            tvUpvote.setTypeface(reply.isUpvoted() ? boldTypeface : normalTypeface);
            tvUpvote.setOnClickListener(new UpvoteClickListener(this, reply));
        }
        replyButton.setOnClickListener(v -> replyLayout.setVisibility(View.VISIBLE));
        findViewById(R.id.ivReply).setOnClickListener(new ReplyClickListener(this));
        postButton.setOnClickListener(v -> postReply());
        // The OpenAnswerDialog extra opens the reply box at once instead of waiting for a tap on
        // the reply button.
        if (getIntent().getBooleanExtra("OpenAnswerDialog", false)) replyLayout.setVisibility(View.VISIBLE);
    }

    void postReply() {
        String text = replyEditText.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and gets a field
        // error without sending anything.
        if (text.isEmpty()) {
            replyEditText.setError(getString(R.string.error_field_required));
            return;
        }
        // Disabled before the request goes out, so repeated taps cannot send the same reply again.
        postButton.setEnabled(false);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        builder.put(forumId, "RootPostId");
        builder.put(text, "Post");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().postForumReply(params.getMap()).enqueue(new ReplyPostResolver(this, this, params.toString()));
    }

    /**
     * Static and taking the activity, so code outside the instance can hide the reply box.
     */
    public static void onReplyPosted(ReplyActivity activity) {
        activity.replyLayout.setVisibility(View.GONE);
    }
}
