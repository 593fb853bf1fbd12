/*
 * Shows one forum thread. onCreate binds the views and the list, loadSavedPosts fills the list
 * from the offline copy, and reloadPosts asks the server, whose resolver classes update the
 * screen. The static helpers take the activity as their first argument so that those resolvers and
 * runnables can drive it. The first post of a thread is the question. displayedPosts feeds the
 * adapter, savedPosts keeps the cached copy, and postList and answerList are the same list object
 * as displayedPosts. Every request starts from params, which adds the API key and the token.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.R;
import com.valmerix.adapter.AnswerAdapter;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.datamodels.Question2;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.OfflineContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * A forum question with its answers (GetForumPostDetails). The thread is shown from the offline
 * cache first, then from the server; the user can answer it, open an answer (ReplyActivity), and
 * edit or delete their own posts.
 */
public class QuestionActivity extends BaseActivity {
    /**
     * postId and questionId both hold the forum_id extra; they stay empty when the screen is
     * started without extras.
     */
    public String postId = "";
    public String questionId = "";
    public String questionText;
    public boolean openAnswerDialog, shareQuestionDialog, isAlreadyExist;
    public int retryCount;
    public int questionsViewed;
    public boolean viewCountBlocked, viewTrackingDisabled, unansweredViewLogged, answeredViewLogged;
    public boolean highlightOwnAnswer, hasOwnAnswer, placeholderAdded, placeholderDisabled = true;
    public ContentItem2 question, ownAnswer;
    public final ArrayList<ContentItem2> savedPosts = new ArrayList<>();
    public final ArrayList<ContentItem2> displayedPosts = new ArrayList<>();
    /**
     * These are aliases, not copies: a change made through postList or answerList changes
     * displayedPosts too.
     */
    public final ArrayList<ContentItem2> postList = displayedPosts;
    public final ArrayList<ContentItem2> answerList = displayedPosts;
    public AnswerAdapter postAdapter;
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    public LottieAnimationView loadingView;
    public View errorLayout, noInternetView, answerPromptView, editAnswerView, imageAnswerView, viewMoreLayout, answerTab,
            actionView, replyLayout, postReplyButton;
    public TextView errorTextView, viewMoreTextView, questionView;
    public EditText replyInput;
    public AlertDialog alertDialog;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The count of viewed questions is kept across launches and is zero the first time.
        questionsViewed = preferences.getInt("questions_viewed", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = questionId = extras.getString("forum_id", "");
            openAnswerDialog = extras.getBoolean("OpenAnswerDialog", false);
            shareQuestionDialog = extras.getBoolean("ShareQuestionDialog", false);
            isAlreadyExist = extras.getBoolean("isAlreadyExist", false);
        }
        // The views are found before loadSavedPosts runs, because showQuestion writes to
        // questionView.
        loadingView = findViewById(R.id.loadingView);
        errorLayout = findViewById(R.id.errorLayout);
        noInternetView = findViewById(R.id.llNoInternet);
        errorTextView = findViewById(R.id.tvErrorMessage);
        questionView = findViewById(R.id.tvQuestion);
        answerPromptView = findViewById(R.id.llAnswerPrompt);
        editAnswerView = findViewById(R.id.tvEditAnswer);
        imageAnswerView = findViewById(R.id.ivImageAnswer);
        viewMoreLayout = findViewById(R.id.llViewMore);
        viewMoreTextView = findViewById(R.id.tvViewMore);
        answerTab = findViewById(R.id.tvAnswer);
        actionView = findViewById(R.id.ivCross);
        replyLayout = findViewById(R.id.llReply);
        replyInput = findViewById(R.id.etReply);
        postReplyButton = findViewById(R.id.tvPost);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.ivMore).setOnClickListener(this::showQuestionMenu);
        answerTab.setOnClickListener(v -> replyLayout.setVisibility(View.VISIBLE));
        actionView.setOnClickListener(v -> replyLayout.setVisibility(View.GONE));
        postReplyButton.setOnClickListener(v -> postReply());
        findViewById(R.id.tvRetry).setOnClickListener(v -> reloadPosts(this));
        viewMoreLayout.setOnClickListener(v -> {
            // View more lifts the adapter's visible limit to the whole list, then hides itself.
            postAdapter.visibleCount = displayedPosts.size();
            postAdapter.notifyDataSetChanged();
            viewMoreLayout.setVisibility(View.GONE);
        });
        RecyclerView list = findViewById(R.id.rvPosts);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadSavedPosts, which sets its visibleCount.
        postAdapter = new AnswerAdapter(this);
        list.setAdapter(postAdapter);
        if (openAnswerDialog) replyLayout.setVisibility(View.VISIBLE);
        // The cached copy loads first, so reloadPosts finds savedPosts filled and skips the
        // loading animation.
        loadSavedPosts();
        reloadPosts(this);
    }

    /** The thread as last cached for offline reading, shown until the server answers. */
    void loadSavedPosts() {
        // The cache row is addressed by appending postId to the question table's URI.
        // try-with-resources closes the cursor, and a null cursor is skipped.
        try (Cursor cursor = getContentResolver().query(Uri.withAppendedPath(OfflineContract.QuestionEntry.CONTENT_URI, postId),
                new String[]{"post_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // post_data is a JSON array of posts whose first element is the question; that
                // element is also kept in the displayed list.
                ArrayList<ContentItem2> cached = new Gson().fromJson(cursor.getString(0), new TypeToken<ArrayList<ContentItem2>>() {}.getType());
                if (cached != null && !cached.isEmpty()) {
                    savedPosts.addAll(cached);
                    showQuestion(this, cached.get(0));
                    displayedPosts.addAll(cached);
                    // At most 20 posts show at first: with 35 cached posts 20 show, and with eight
                    // posts all eight show.
                    postAdapter.visibleCount = Math.min(20, displayedPosts.size());
                    postAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A broken cache row is only logged; the screen then waits for the server.
            e.printStackTrace();
        }
    }

    /**
     * Each request adds its own keys on top of these; put takes the value, then the key.
     */
    public CommonParams.Builder params() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        return builder;
    }

    /**
     * Static so that the resolver and PostRefreshRunnable can call it; errorLayout is hidden at
     * every new request.
     */
    public static void reloadPosts(QuestionActivity activity) {
        activity.errorLayout.setVisibility(View.GONE);
        // The loading animation shows only when nothing cached is on screen, so a cached thread
        // stays visible while it refreshes.
        if (activity.savedPosts.isEmpty()) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.playAnimation();
        }
        CommonParams.Builder builder = activity.params();
        builder.put(activity.postId, "PostId");
        CommonParams params = new CommonParams(builder);
        // The reply is handled by ForumPostDetailsResolver, which also gets the request's
        // parameters as text.
        RestClient.getApiService().getForumPostDetails(params.getMap())
                .enqueue(new ForumPostDetailsResolver(activity, activity, params.toString()));
    }

    public static void showSlowLoadingMessage(QuestionActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        reloadPosts(activity);
    }

    public static void showQuestion(QuestionActivity activity, ContentItem2 item) {
        activity.question = item;
        activity.questionView.setText(CommonUtil.Companion.fromHtml(item.getContent()));
        // Ownership compares the cached user id as text with the post's user id, for example 42
        // against "42"; only the owner sees the more menu.
        boolean mine = String.valueOf(activity.userCacheManager.getUserId()).equals(item.getUserId());
        activity.findViewById(R.id.ivMore).setVisibility(mine ? View.VISIBLE : View.GONE);
    }

    public static void updateQuestion(QuestionActivity activity, Question2 question) {
        activity.questionText = question.getContent();
        // The edited text shows at once, and the thread is then fetched again to match the server.
        activity.questionView.setText(CommonUtil.Companion.fromHtml(question.getContent()));
        reloadPosts(activity);
    }

    /** An answer opened on its own screen, where it can be upvoted and replied to. */
    public static void openAnswer(QuestionActivity activity, ContentItem2 post, boolean reply) {
        Intent intent = new Intent(activity, ReplyActivity.class);
        intent.putExtra("forum_id", activity.postId);
        // The post travels as Gson JSON; reply is passed as OpenAnswerDialog, the same flag this
        // screen reads in onCreate.
        intent.putExtra("post", new Gson().toJson(post));
        intent.putExtra("OpenAnswerDialog", reply);
        activity.startActivity(intent);
    }

    public static void openSeparatedAnswer(QuestionActivity activity, ContentItem2 post) {
        openAnswer(activity, post, false);
    }

    public static void onReplyPosted(QuestionActivity activity) {
        // The keyboard is hidden and the thread reloaded, so the new answer appears from the
        // server.
        CommonUtil.Companion.hideKeyboard(activity, activity.replyInput);
        Toast.makeText(activity, "Answer posted", Toast.LENGTH_SHORT).show();
        reloadPosts(activity);
    }

    public static void onQuestionDeleted(QuestionActivity activity, String id) {
        // Removes the cached rows whose post_id matches, so the deleted thread is not shown again
        // from the offline copy.
        activity.getContentResolver().delete(OfflineContract.QuestionEntry.CONTENT_URI, "post_id=?", new String[]{id});
    }

    void postReply() {
        String text = replyInput.getText().toString().trim();
        // An empty or blank answer only marks the field; no request is sent.
        if (text.isEmpty()) {
            replyInput.setError(getString(R.string.error_field_required));
            return;
        }
        CommonParams.Builder builder = params();
        // RootPostId ties the answer to this thread.
        builder.put(postId, "RootPostId");
        builder.put(text, "Post");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveForumPostReply(params.getMap())
                .enqueue(new ForumPostReplyResolver(this, this, params.toString()));
    }

    /** The owner's menu on the question: edit it (Forum_EditDetails) or delete it (Forum_Delete). */
    void showQuestionMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 1, 0, R.string.edit);
        menu.getMenu().add(0, 2, 1, R.string.delete);
        menu.setOnMenuItemClickListener(item -> {
            // Item 1 edits the current question; any other item asks to confirm the deletion.
            if (item.getItemId() == 1) editPost(question, true);
            else confirmDelete();
            return true;
        });
        menu.show();
    }

    void confirmDelete() {
        // Cancel just closes the dialog; Delete sends the thread's postId, and ForumDeleteResolver
        // handles the answer.
        dialog = new AlertDialog.Builder(this).setMessage(R.string.delete).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (d, w) -> {
                    CommonParams.Builder builder = params();
                    builder.put(postId, "PostId");
                    CommonParams params = new CommonParams(builder);
                    RestClient.getApiService().deleteForumPost(params.getMap())
                            .enqueue(new ForumDeleteResolver(this, this, params.toString()));
                }).create();
        dialog.show();
    }

    /** The question is edited through Forum_EditDetails, an answer through Forum_UpdatePost. */
    public void editPost(ContentItem2 post, boolean isQuestion) {
        // Nothing opens for a null post; for the question, this happens before showQuestion has
        // run.
        if (post == null) return;
        EditText input = new EditText(this);
        // The post's HTML is turned into plain text for editing, so its formatting is not kept in
        // the field.
        input.setText(CommonUtil.Companion.fromHtml(post.getContent()).toString().trim());
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(input).setNegativeButton(R.string.cancel, null);
        if (isQuestion) {
            builder.setPositiveButton(R.string.save, (d, w) -> {
                Question2 edited = new Question2();
                edited.setContent(input.getText().toString());
                CommonParams.Builder b = params();
                // The edited question is sent under the post's own id, and ForumEditResolver gets
                // the Question2 with the new text.
                b.put(post.getPostId(), "PostId");
                b.put(edited.getContent(), "ForumComment");
                CommonParams params = new CommonParams(b);
                RestClient.getApiService().editForumDetails(params.getMap())
                        .enqueue(new ForumEditResolver(this, this, params.toString(), edited));
            });
        } else {
            // An answer is saved by ForumCommentSubmitListener, which is given the field and the
            // post.
            builder.setPositiveButton(R.string.save, new ForumCommentSubmitListener(this, input, post, false));
        }
        alertDialog = builder.create();
        alertDialog.show();
    }
}
