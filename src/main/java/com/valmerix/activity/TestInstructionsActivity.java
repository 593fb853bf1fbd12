/*
 * Loads a test's details, then lets the user start it or share it. onCreate reads the ids from the
 * extras, wires the buttons and calls loadQuiz. The start button stays disabled until the
 * Test_StartQuiz answer arrives, so startTest normally sees a loaded startQuiz. That answer may
 * replace quizId, and startTest passes the caller's extras on with the current ids and title.
 * Sharing reuses shareUrl when it is filled and otherwise requests a link behind a progress
 * dialog, which onWebUrlCreated dismisses.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestInstructionsBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * A test's instructions before it starts. Test_StartQuiz gives its name and description and
 * whether it is paid; "Start" opens the test (or, for a paid test not bought, the plans). The
 * share button asks CreateWebUrl for the test's link (CreateWebUrlResolver, then onWebUrlCreated).
 * Extras: quizId, quizGuid, courseId, subCourseId, and the content list (docsVideosList, position)
 * and source (sourceType, sourceId) the caller opened it from; they go on to the test.
 */
public class TestInstructionsActivity extends BaseActivity {
    public ActivityTestInstructionsBinding binding;
    public TextView tvTestTitle;
    public TextView tvDescription;
    /**
     * Empty until a link is set; while it is empty, each share tap sends a new CreateWebUrl
     * request.
     */
    public String shareUrl = "";
    /**
     * Null until Test_StartQuiz succeeds; startTest reads the paid, purchased and subscribed flags
     * from it.
     */
    public StartQuiz startQuiz;
    public String quizId = "";
    public String quizGuid = "";
    public String courseId = "";
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestInstructionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        tvTestTitle = binding.tvTestTitle;
        tvDescription = binding.tvDescription;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = UserCacheManager.getInstance(this);
        // A launch with no extras gets an empty Bundle, so every id below falls back to an empty
        // string rather than null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        quizId = extras.getString("quizId", "");
        quizGuid = extras.getString("quizGuid", "");
        courseId = extras.getString("courseId", "");
        // The title from the extras shows at once and is replaced by the server's quiz name only
        // when that name is not empty.
        tvTestTitle.setText(extras.getString("name", ""));
        binding.ivBack.setOnClickListener(v -> finish());
        // Kept off until loadQuiz succeeds; after an error it stays off, since only success
        // enables it.
        binding.btnStartTest.setEnabled(false);
        binding.btnStartTest.setOnClickListener(v -> startTest());
        binding.ivShare.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("TestInstructionScr_share_click", null);
            // A link already fetched is shared straight away, with no request and no progress
            // dialog.
            if (!TextUtils.isEmpty(shareUrl)) {
                onWebUrlCreated(this);
                return;
            }
            ProgressDialogHelper.show(this, "Sharing this test...");
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put(userCacheManager.getToken(), "token");
            builder.put("YOUR_API_KEY", "apiKey");
            builder.put(quizId, "Id");
            builder.put(5, "type");
            builder.put(userCacheManager.getUserId(), "userId");
            // Both category values fall back to the string "0" when none is stored in the default
            // preferences.
            builder.put(PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0"), "catId");
            builder.put(PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "0"), "catName");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().createWebUrl(params.getMap()).enqueue(new CreateWebUrlResolver(this, this, params.toString()));
        });
        loadQuiz();
    }

    void loadQuiz() {
        binding.pbLoading.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(quizId, "QuizId");
        builder.put(quizGuid, "QuizGuid");
        builder.put(courseId, "CourseId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().startQuiz(params.getMap()).enqueue(new ResponseResolver<StartQuiz>(this, "Test_StartQuiz", params.toString()) {
            @Override
            public void success(StartQuiz quiz) {
                binding.pbLoading.setVisibility(View.GONE);
                startQuiz = quiz;
                if (!TextUtils.isEmpty(quiz.getQuizName())) {
                    tvTestTitle.setText(quiz.getQuizName());
                }
                if (!TextUtils.isEmpty(quiz.getQuizId())) {
                    // Later starts and shares use the server's quiz id when it gives one; an empty
                    // one keeps the id from the extras.
                    quizId = quiz.getQuizId();
                }
                // The description starts clamped to three lines, and ToggleMaxLinesListener gets
                // the quiz to handle taps on it.
                tvDescription.setMaxLines(3);
                tvDescription.setText(quiz.getDescription());
                tvDescription.setOnClickListener(new ToggleMaxLinesListener(TestInstructionsActivity.this, quiz));
                binding.btnStartTest.setEnabled(true);
            }

            @Override
            public void onError(APIError error) {
                binding.pbLoading.setVisibility(View.GONE);
                // An empty error message falls back to the generic something_went_wrong string,
                // shown where the description would be.
                tvDescription.setText(TextUtils.isEmpty(error.getErrorMessage()) ? getString(R.string.something_went_wrong) : error.getErrorMessage());
            }
        });
    }

    /** A paid test the user has not bought opens the plans; any other starts. */
    void startTest() {
        firebaseAnalytics.logEvent("TestInstructionScr_start_test_click", null);
        // Read again so the test receives every extra the caller passed, not only the ids.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // A null startQuiz, or any test that is free, bought or covered by a subscription, skips
        // the plans and starts. Example: paid true, purchased false, subscribed true leads to
        // TestActivity.
        if (startQuiz != null && startQuiz.isPaid() && !startQuiz.isPurchased() && !startQuiz.isSubscribed()) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", startQuiz.getCourseId());
            bundle.putString("catId", PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0"));
            bundle.putString("catName", PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "0"));
            bundle.putString("source", "Paid Test");
            // The id is sent with a qid= prefix, so quiz 42 is passed as qid=42.
            bundle.putString("id", "qid=" + startQuiz.getQuizId());
            bundle.putInt("bundleId", startQuiz.getBundleId());
            bundle.putBoolean("isInfinity", startQuiz.isInfinity());
            startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(bundle));
            return;
        }
        // Copied so the ids put below override the extras' values while every other extra passes
        // through.
        Bundle bundle = new Bundle(extras);
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", quizGuid);
        bundle.putString("courseId", courseId);
        bundle.putString("name", tvTestTitle.getText().toString());
        startActivity(new Intent(this, TestActivity.class).putExtras(bundle));
        // This screen closes once the test opens, so back from the test skips it; the plans path
        // returns before this and keeps it open.
        finish();
    }

    /** The test's link has arrived (CreateWebUrlResolver): it is shared. */
    public static void onWebUrlCreated(TestInstructionsActivity activity) {
        ProgressDialogHelper.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text quotes the displayed title, which may be the server's name, and appends
        // shareUrl.
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, how much can you score in this test: \"" + activity.tvTestTitle.getText() + "\"? " + activity.shareUrl);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
