/*
 * Sends the question from the intent's "question" extra to the server as a forum post and hands
 * the reply to SaveForumPostResolver2. While the user waits, three status lines are posted at
 * intervals on a main-thread handler. All pending status lines are dropped when the screen is
 * destroyed.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityAskValmerixAiBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Ask AI (from a study group's ask sheet, extra question): the question is sent as a forum post
 * (SaveForumPost) and the answer that comes back is shown (SaveForumPostResolver2), with status
 * lines while waiting; a long press on the copy icon copies it.
 */
public class AskValmerixAi extends BaseActivity {
    public ActivityAskValmerixAiBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public ArrayList<String> statusMessages;
    public String answerHtml, shareMessage, question;
    /**
     * The main looper makes the delayed status runnables run on the UI thread, where they may
     * touch views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public ActivityAskValmerixAiBinding getBinding() {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAskValmerixAiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        question = getIntent().getStringExtra("question");
        // The share text starts as the question itself.
        shareMessage = question;
        binding.tvQuestion.setText(question);
        binding.ivCopy.setOnLongClickListener(new CopyMenuLongClickListener(this));
        binding.ivBack.setOnClickListener(v -> finish());
        statusMessages = new ArrayList<>(Arrays.asList("Reading your question...", "Looking for the best explanation...", "Writing the answer..."));
        // One runnable per message, delayed 1500 ms times its index: 0 ms, 1500 ms and 3000 ms for
        // the three messages.
        for (int i = 0; i < statusMessages.size(); i++) handler.postDelayed(new SetCharSequenceRunnable(this, i), 1500L * i);
        CommonParams.Builder builder = new CommonParams.Builder();
        // The builder's put takes the value first and the key second, as the token and "Post"
        // entries show.
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(this).getToken(), "token");
        builder.put(question, "Post");
        builder.put("AskAI", "Tags");
        builder.put("2", "forumType");
        CommonParams params = new CommonParams(builder);
        // The resolver gets the request's start time and the params text along with the activity.
        RestClient.getApiService().askForumQuestion(params.getMap())
                .enqueue(new SaveForumPostResolver2(this, System.currentTimeMillis(), params.toString()));
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending status runnable, so none runs after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
