/*
 * Runs one attempt of a test from load to result. onCreate binds views under their several field
 * names, derives the mode flags from the extras, wires the navigation buttons and the pager's page
 * listener, and calls loadQuestions, which picks one loader and arms a 30 s timeout and a 3 s
 * loading message. Each loader fills the shared questions list and ends in showContent or
 * showError; the palette adapters and the pager adapters hold that same list, so it is cleared and
 * refilled rather than replaced. Leaving a page adds the time spent to questionTimes and, in a
 * one-time test, saves a changed answer; submitTest then hands the attempt to TestResultActivity
 * through the bundle or static lists.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.adapter.QuizQuestionAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestBinding;
import com.valmerix.databinding.DialogRevisionBinding;
import com.valmerix.databinding.DialogSubmitTestBinding;
import com.valmerix.databinding.DialogTestCompletedBinding;
import com.valmerix.databinding.ItemQuestionNumberBinding;
import com.valmerix.databinding.LayoutTestBottomBarBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionsResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CustomViewPager1;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The test screen. What it loads follows the extras its callers pass:
 * <ul>
 * <li>"quizId"/"quizGuid" (instructions screen, one-time-attempt check): a one-time test. Questions
 * come from Test_GetAllQuestionsList; each answer is saved with Test_OneTime_SaveQuestionsAnswer
 * (SaveAnswerResolver) when its page is left and on submit, and the server scores the saved answers
 * when the result is opened.</li>
 * <li>"count" with "subCourseId" and no "chapterId" (course test tab): a dynamic course test from
 * Test_Dynamic_Course (TestDynamicCourseResolver, QuizPagerAdapter).</li>
 * <li>a dynamic test with "chapterId" (dynamic test dialog), a practice set ("isFromPracticeTest",
 * "ChapterIdPracticeTest"), a weak topic ("topicId") or incorrect questions ("isIncorrect"): practice
 * questions from Test_GetAllQuestionsListDynamic (DynamicQuestionsResolver) or
 * Test_InCorrectQues; the app grades them itself (QuizQuestionAdapter) and the result screen
 * totals the marks.</li>
 * <li>"isForMarkedQuestions" with "markedQuesList" (JSON) or "incorrectQuesList": the questions
 * come with the intent and are reviewed.</li>
 * </ul>
 * Several handlers reach the same view or value under different names (binding/testBinding,
 * errorText/tvErrorMessage, analytics/firebaseAnalytics, ...); those fields hold the same object.
 */
public class TestActivity extends BaseActivity {
    public ActivityTestBinding binding;
    public ActivityTestBinding testBinding;
    public LayoutTestBottomBarBinding bottomBar;
    public DialogRevisionBinding revisionBinding;
    public DialogTestCompletedBinding completionBinding;
    public Dialog submitDialog;
    public Dialog revisionDialog;
    public Dialog completionDialog;
    public Dialog progressDialog;

    public CustomViewPager1 viewPager;
    public LottieAnimationView loadingAnimation;
    public ContentLoadingProgressBar loadingView;
    public View contentLayout;
    public View errorLayout;
    public View serverErrorView;
    public View noInternetView;
    public View limitLayout;
    public View placeholderView;
    public View sectionsView;
    public View timerLayout;
    public View timedLayout;
    public View stopwatchLayout;
    public View untimedLayout;
    public View timerView;
    public TextView tvLimitMessage;
    public TextView tvLimitTitle;
    public TextView limitTitleText;
    public TextView limitMessageText;
    public TextView tvErrorMessage;
    public TextView errorText;
    public TextView tvTestTitle;
    public TextView titleText;
    public Button btnRetry;
    public Button retryButton;
    public View btnJoinInfinity;
    public View joinInfinityButton;
    public View btnSubmit;
    public View submitButton;
    public Chronometer stopwatch;
    public RecyclerView rvQuestions;

    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics analytics;
    public AttemptTracker activityTracker;
    public AttemptTracker attemptTracker;
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both names refer to one handler, so the removeCallbacksAndMessages in onDestroy clears the
     * auto-advance, timeout and loading-message posts alike.
     */
    public final Handler autoAdvanceHandler = handler;
    /**
     * Holds either the endless stopwatch ticker made in onCreate or a countdown from startTimer;
     * startTimer and submitTest cancel whichever is held.
     */
    public CountDownTimer countDownTimer;

    /**
     * Final because adapters keep a reference to this list; loaders clear and refill it instead of
     * assigning a new one.
     */
    public final ArrayList<Question> questions = new ArrayList<>();
    /** TestTabSelectedListener's name for the questions. */
    public final ArrayList<Question> questionList = questions;
    public ArrayList<String> sectionList = new ArrayList<>();
    /**
     * Filled only by populateSections; until then it is null and SectionAdapter is not in use.
     */
    public LinkedHashMap<String, ArrayList<Question>> sectionQuestions;
    public QuestionListAdapter questionListAdapter;
    public QuestionListAdapter questionNumberAdapter;
    public QuestionListAdapter pagerHelper;
    public SectionAdapter sectionAdapter;
    public QuizQuestionAdapter questionAdapter;
    public QuizQuestionAdapter revisionAdapter;
    public QuizPagerAdapter quizAdapter;
    public Test testData;

    public String courseId = "";
    public String subCourseId = "";
    public String catId = "0";
    public String catName = "";
    public String quizId = "";
    public String quizGuid = "";
    public String testId = "";
    public String chapterId = "";
    public String topicId = "";
    public String testTitle = "";
    /**
     * Preference key of the practice progress; a restart from the completion dialog removes it.
     */
    public String progressKey = "";
    /** QuizQuestionAdapter's quiz id argument (the handlers pass it under this name). */
    public String practiceMode = "";
    /** QuizQuestionAdapter's incorrect-question map (the handlers pass it under this name). */
    public HashMap<String, Question> testMode = new HashMap<>();
    /** QuizQuestionAdapter's source tags. */
    public String displayOptions = "TestActivity";
    /** QuizQuestionAdapter's showReport flag. */
    public boolean offlineMode;
    /** QuizPagerAdapter's isLocked flag, which shows the calculator on its pages. */
    public boolean userCache;
    /** QuizPagerAdapter's allowMarking flag, which shows the report link on its pages. */
    public boolean testName;
    public int bundleId;
    public int questionLevel;
    public int requestedQuestionCount;
    public int minQuestions;
    public int startPosition;
    public int resumePosition;
    public int pagerPosition;
    public int saveAttempts;
    public boolean isInfinity;
    public boolean isTimed;
    public boolean isTimerVisible;
    public boolean isPreviewMode;
    public boolean isLoaded;
    public boolean isResumed;
    public boolean responseLoaded;
    public boolean questionsLoaded;
    public boolean shouldRetryLoad = true;
    public boolean isReviewMode;
    public boolean isResultMode;
    public boolean isSolutionShown;
    public boolean isGridView;
    public boolean isOneTimeTest;
    public boolean isPractice;
    /**
     * Set by the untimed ticker's first tick so later ticks do not restart the chronometer.
     */
    boolean stopwatchRunning;
    public long endTime;
    public long testStartTime;
    public long questionStartTime;
    public long tabClickTime;
    /**
     * Milliseconds spent per pager position, not per question id; saveAnswer looks them up by the
     * question's index.
     */
    public final HashMap<Integer, Long> questionTimes = new HashMap<>();
    /** The answer last sent to the server per question id (one-time tests). */
    public final HashMap<String, String> savedAnswers = new HashMap<>();

    /** Moves the pager one page on, used after a practice answer and by the timed questions. */
    public final Runnable autoAdvanceRunnable = () -> {
        // On the last page nothing happens: with 10 questions, page index 9 stays put.
        if (viewPager.getCurrentItem() < questions.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    };
    /** A load still running after 30 s shows the connection error with retry. */
    public final Runnable timeoutRunnable = () -> {
        // Every result path sets isLoaded, so a timeout firing after a finished load does nothing.
        if (!isLoaded) {
            showError(getString(R.string.check_connection));
        }
    };
    /** While loading, the placeholder text tells the user that questions are being prepared. */
    public final Runnable progressRunnable = () -> {
        // Shows the loading message only when the load is still running 3 s after it started.
        if (!isLoaded) {
            binding.tvLoadingMessage.setText(R.string.loading_);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        testBinding = binding;
        setContentView(binding.getRoot());
        bottomBar = binding.bottomBar;
        viewPager = binding.questionPager;
        loadingAnimation = binding.loadingAnimation;
        loadingView = binding.loadingView;
        contentLayout = binding.llContent;
        errorLayout = binding.llError;
        serverErrorView = binding.ivServerError;
        noInternetView = binding.tvNoInternet;
        limitLayout = binding.llLimit;
        placeholderView = binding.llPlaceholder;
        sectionsView = binding.tabSections;
        // Chained assignments make both field names point to the same view; the same holds for
        // each pair below.
        timerLayout = timedLayout = binding.llTimer;
        stopwatchLayout = untimedLayout = timerView = binding.llStopwatch;
        tvLimitMessage = limitMessageText = binding.tvLimitMessage;
        tvLimitTitle = limitTitleText = binding.tvLimitTitle;
        tvErrorMessage = errorText = binding.tvErrorMessage;
        tvTestTitle = titleText = binding.tvTestTitle;
        btnRetry = retryButton = binding.btnRetry;
        btnJoinInfinity = joinInfinityButton = binding.btnJoinInfinity;
        btnSubmit = submitButton = binding.btnSubmit;
        stopwatch = binding.chronometer;
        rvQuestions = binding.rvQuestions;

        firebaseAnalytics = analytics = FirebaseAnalytics.getInstance(this);
        activityTracker = attemptTracker = new AttemptTracker();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = UserCacheManager.getInstance(this);
        catId = preferences.getString("catId", "0");
        catName = preferences.getString("catName", "");

        // An intent without extras gets an empty bundle, so every getter below returns its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        quizId = extras.getString("quizId", "");
        quizGuid = extras.getString("quizGuid", "");
        courseId = extras.getString("courseId", "");
        subCourseId = extras.getString("subCourseId", "");
        // A practice set passes its chapter under "ChapterIdPracticeTest", used only when
        // "chapterId" is absent.
        chapterId = extras.getString("chapterId", extras.getString("ChapterIdPracticeTest", ""));
        topicId = extras.getString("topicId", "");
        testTitle = extras.getString("name", extras.getString("ChapterNamePracticeTest", ""));
        // The requested count also sets minQuestions; 0 when the caller passed no count.
        requestedQuestionCount = minQuestions = extras.getInt("count", 0);
        questionLevel = extras.getInt("quesLevel", 0);
        bundleId = extras.getInt("bundleId", 0);
        isInfinity = extras.getBoolean("isInfinity", false);
        isTimed = isTimerVisible = extras.getBoolean("isTestMode", false);
        isReviewMode = extras.getBoolean("isForMarkedQuestions", false);
        // Result mode follows the key's presence, whatever value it holds.
        isResultMode = extras.containsKey("incorrectQuesList");
        testId = practiceMode = quizId;
        // For example quizId "12" with no review, result or "isIncorrect" flag is a one-time test,
        // while the same quizId with "isIncorrect" true is practice.
        isOneTimeTest = !isReviewMode && !isResultMode && !extras.getBoolean("isIncorrect", false)
                && (!TextUtils.isEmpty(quizId) || !TextUtils.isEmpty(quizGuid));
        isPractice = !isOneTimeTest;
        // Both the showReport and allowMarking flags follow the one-time mode, while the
        // calculator flag is set for every mode.
        offlineMode = testName = isOneTimeTest;
        userCache = true;
        // Concatenates the ids as they are: quizId "", chapterId "45" and topicId "" give
        // "test_progress_45".
        progressKey = "test_progress_" + quizId + chapterId + topicId;

        binding.ivBack.setOnClickListener(v -> onBackPressed());
        // Retry hides the error and runs the whole load again, which re-arms both delayed
        // runnables.
        btnRetry.setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            loadQuestions();
        });
        btnSubmit.setOnClickListener(v -> showSubmitDialog());
        binding.btnNextQuestion.setOnClickListener(v -> {
            // The timer is reset before the pager moves, so the page listener then adds only the
            // few milliseconds since the reset and the time is not counted twice.
            saveQuestionTime(viewPager.getCurrentItem(), System.currentTimeMillis() - questionStartTime);
            resetQuestionTimer();
            autoAdvanceRunnable.run();
        });
        // The bottom bar's next does not record time itself; the page listener does that when the
        // page changes.
        bottomBar.nextButton.setOnClickListener(v -> autoAdvanceRunnable.run());
        View.OnClickListener previous = v -> {
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        };
        binding.btnPreviousQuestion.setOnClickListener(previous);
        bottomBar.previousButton.setOnClickListener(previous);
        binding.btnQuestionList.setOnClickListener(v -> binding.llQuestionList.setVisibility(
                binding.llQuestionList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // pagerPosition still holds the page being left when this runs, so its time and answer are
        // recorded before pagerPosition moves to the new page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                saveQuestionTime(pagerPosition, System.currentTimeMillis() - questionStartTime);
                resetQuestionTimer();
                // The bound check skips the save when the list holds fewer questions than the old
                // position, such as before any load.
                if (isOneTimeTest && pagerPosition < questions.size()) {
                    saveIfChanged(questions.get(pagerPosition));
                }
                pagerPosition = position;
                updateQuestionView();
                updateNavigation();
            }
        });
        // Untimed tests start this one (TestDynamicCourseResolver); it only runs the stopwatch.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
            @Override
            public void onTick(long left) {
                if (!stopwatchRunning) {
                    stopwatchRunning = true;
                    stopwatch.setBase(SystemClock.elapsedRealtime());
                    stopwatch.start();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        setupQuestionList();
        loadQuestions();
    }

    /** Question palette: list/grid tabs (TabSelectionListener) and the scroll lock (ScrollLoadListener). */
    void setupQuestionList() {
        // The grid shows five question numbers per row; the list shows one per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 5);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        TabLayout styleTabs = binding.tabListStyle;
        styleTabs.addTab(styleTabs.newTab().setText("List"));
        styleTabs.addTab(styleTabs.newTab().setText("Grid"));
        // One adapter under three names, built over the still empty shared questions list, so
        // notifyDataSetChanged after a load shows the loaded questions.
        questionListAdapter = questionNumberAdapter = pagerHelper = new QuestionListAdapter(questions, true, false, 0, questions.size());
        rvQuestions.setLayoutManager(linearManager);
        rvQuestions.setAdapter(questionListAdapter);
        styleTabs.addOnTabSelectedListener(new TabSelectionListener(gridManager, linearManager, this));
        rvQuestions.addOnScrollListener(new ScrollLoadListener(gridManager, linearManager, this));
    }

    /** Starts the load that the extras ask for. */
    public void loadQuestions() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // isLoaded is cleared before the runnables are posted so that they act only if this load
        // has not finished.
        isLoaded = false;
        showLoading();
        // The checks run in a fixed order: review, then result, then one-time, then dynamic
        // course, else practice; for example subCourseId "3", count 20 and no chapterId gives a
        // dynamic course test, while adding chapterId "7" falls through to practice questions.
        if (isReviewMode) {
            // A missing list parses from "[]" to an empty list, which shows the no-questions
            // error.
            ArrayList<Question> marked = new Gson().fromJson(extras.getString("markedQuesList", "[]"), new QuestionListTypeToken().getType());
            showGivenQuestions(marked);
        } else if (isResultMode) {
            @SuppressWarnings("unchecked")
            ArrayList<Question> incorrect = (ArrayList<Question>) extras.getSerializable("incorrectQuesList");
            showGivenQuestions(incorrect);
        } else if (isOneTimeTest) {
            CommonParams params = params();
            RestClient.getApiService().getAllQuestionsList(params.getMap())
                    .enqueue(new OneTimeQuestionsResolver(params.toString()));
        } else if (!TextUtils.isEmpty(subCourseId) && requestedQuestionCount > 0 && TextUtils.isEmpty(chapterId)) {
            CommonParams params = params();
            RestClient.getApiService().getDynamicCourseTest(params.getMap())
                    .enqueue(new TestDynamicCourseResolver(this, this, params.toString()));
        } else {
            requestDynamicQuestions(false, 0);
        }
        // The review and result paths finish synchronously and set isLoaded first, so these posts
        // do nothing for them.
        handler.postDelayed(timeoutRunnable, 30000L);
        handler.postDelayed(progressRunnable, 3000L);
    }

    /** Practice questions (DynamicQuestionsResolver); incorrect questions of a quiz come from Test_InCorrectQues. */
    void requestDynamicQuestions(boolean advance, int position) {
        CommonParams params = params();
        // The flag is read from the intent on every call, so reloads keep asking for the same kind
        // of questions.
        if (getIntent().getBooleanExtra("isIncorrect", false)) {
            RestClient.getApiService().getAllIncorrectQuestions(params.getMap())
                    .enqueue(new DynamicQuestionsResolver(this, this, params.toString(), advance, position));
        } else {
            RestClient.getApiService().getDynamicQuestions(params.getMap())
                    .enqueue(new DynamicQuestionsResolver(this, this, params.toString(), advance, position));
        }
    }

    /**
     * Built from the current fields on every call, so the parameters follow any change made since
     * onCreate.
     */
    CommonParams params() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(quizId, "QuizId");
        builder.put(quizGuid, "QuizGuid");
        builder.put(courseId, "CourseId");
        builder.put(subCourseId, "SubCourseId");
        builder.put(chapterId, "ChapterId");
        builder.put(topicId, "TopicId");
        builder.put(requestedQuestionCount, "Count");
        builder.put(questionLevel, "QuesLevel");
        // Offset is the number of questions already held: 0 on the first load, 10 after ten have
        // been appended.
        builder.put(questions.size(), "Offset");
        return new CommonParams(builder);
    }

    /** DynamicQuestionsResolver's retry when a load came back empty. */
    public void loadFallbackQuestions(int position, boolean advance) {
        // The arguments reach requestDynamicQuestions as advance first, then position.
        requestDynamicQuestions(advance, position);
    }

    /** ReloadCallback: more practice questions are appended to the running set. */
    public void reloadQuestions(boolean advance) {
        // The current page is passed as the position so the resolver knows where the user stood
        // when more questions were asked for.
        requestDynamicQuestions(advance, viewPager.getCurrentItem());
    }

    void showLoading() {
        placeholderView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the loading and content views and resets the retry button's text, whatever state it
     * was in.
     */
    void showError(String message) {
        placeholderView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        btnRetry.setVisibility(View.VISIBLE);
        btnRetry.setText(R.string.retry);
    }

    /** The one-time test's question load (Test_GetAllQuestionsList). */
    final class OneTimeQuestionsResolver extends ResponseResolver<QuestionsResponse> {
        OneTimeQuestionsResolver(String params) {
            super(TestActivity.this, "Test_GetAllQuestionsList", params);
        }

        @Override
        public void success(QuestionsResponse response) {
            // The runnables are removed before anything is shown so the 30 s timeout cannot cover
            // a loaded test.
            isLoaded = true;
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(progressRunnable);
            // A null response, a null list or an empty list all end in the same error, from which
            // only the retry button leads on.
            if (response == null || response.getQuestions() == null || response.getQuestions().isEmpty()) {
                showError(getString(R.string.no_questions_found));
                return;
            }
            testData = response.getTestData();
            // A title from the extras wins; the server's quiz name is used only when the extras
            // gave none.
            if (testData != null && TextUtils.isEmpty(testTitle)) {
                testTitle = testData.getQuizName();
            }
            questions.clear();
            questions.addAll(response.getQuestions());
            for (Question question : questions) {
                // Answers the server already holds are seeded as sent, with "N" in any case
                // counted as no answer; for example "B" is stored, so leaving that page with "B"
                // still selected sends nothing.
                if (!TextUtils.isEmpty(question.getSavedAnswer()) && !question.getSavedAnswer().equalsIgnoreCase("N")) {
                    savedAnswers.put(question.getQuestionId(), question.getSavedAnswer());
                }
            }
            questionAdapter = new QuizQuestionAdapter(false, TestActivity.this, questions, false, quizId, false, testMode,
                    false, offlineMode, (position, view) -> onAnswered(true), displayOptions);
            questionAdapter.listener = new TestQuizListener(TestActivity.this);
            questionAdapter.calculatorEnabled = true;
            showContent();
            // The stopwatch counts from the moment the questions appear, not from the screen
            // opening.
            stopwatchLayout.setVisibility(View.VISIBLE);
            stopwatch.setBase(SystemClock.elapsedRealtime());
            stopwatch.start();
            viewPager.setAdapter(questionAdapter);
            firebaseAnalytics.logEvent("TestScr_first_ques_view", null);
            activityTracker.track("Test Attempt");
        }

        @Override
        public void failure(APIError error) {
            isLoaded = true;
            handler.removeCallbacks(timeoutRunnable);
            // A server error or an empty message shows the generic connection text; otherwise the
            // server's own message is shown. The loading message post stays queued but finds
            // isLoaded set.
            showError(error.isServerError() || TextUtils.isEmpty(error.getErrorMessage()) ? getString(R.string.check_connection) : error.getErrorMessage());
        }
    }

    /** Marked or incorrect questions handed over by the caller are reviewed without a load. */
    void showGivenQuestions(ArrayList<Question> given) {
        isLoaded = true;
        // Null or empty lists show the no-questions error, and no request is made in these modes.
        if (given == null || given.isEmpty()) {
            showError(getString(R.string.no_questions_found));
            return;
        }
        questions.clear();
        questions.addAll(given);
        questionAdapter = new QuizQuestionAdapter(true, this, questions, true, quizId, true, testMode, isReviewMode,
                false, (position, view) -> onAnswered(true), displayOptions);
        questionAdapter.listener = new TestQuizListener(this);
        showContent();
        viewPager.setAdapter(questionAdapter);
    }

    void showContent() {
        placeholderView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        tvTestTitle.setText(testTitle);
        // Both clocks start when questions appear; the submit's time taken is measured from
        // testStartTime.
        testStartTime = questionStartTime = System.currentTimeMillis();
        questionsLoaded = true;
        // The palette shares the questions list, so refreshing it here shows the new items.
        questionListAdapter.notifyDataSetChanged();
        updateQuestionView();
        updateNavigation();
    }

    /** Sends one answer of a one-time test (SaveAnswerResolver retries a failed save twice). */
    public void saveAnswer(Question question, String answer) {
        // A null answer is sent as an empty string.
        String value = answer == null ? "" : answer;
        // The value is recorded before the request is sent, so saveIfChanged will not send the
        // same answer again while this one is in flight.
        savedAnswers.put(question.getQuestionId(), value);
        // A question never left has no recorded time, so 0 is sent.
        Long time = questionTimes.get(questions.indexOf(question));
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(quizId, "QuizId");
        builder.put(question.getQuestionId(), "QuestionId");
        builder.put(value, "Answer");
        builder.put(time == null ? 0 : time, "TimeTaken");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveQuestionAnswer(params.getMap())
                .enqueue(new SaveAnswerResolver(this, this, params.toString(), question, value));
    }

    /** Saves a question's answer when it differs from the one last sent (typed answers have no click). */
    void saveIfChanged(Question question) {
        String answer = question.getSelectedAnswer() == null ? "" : question.getSelectedAnswer();
        String sent = savedAnswers.get(question.getQuestionId());
        // Nulls compare as empty: selected "C" with "B" sent triggers a save, while no selection
        // and nothing sent sends nothing.
        if (!answer.equals(sent == null ? "" : sent)) {
            saveAnswer(question, answer);
        }
    }

    void showSubmitDialog() {
        // Counts questions with a non-empty selected answer; the message reads, for example, "You
        // have answered 7 of 10 questions."
        int answered = 0;
        for (Question question : questions) {
            if (!TextUtils.isEmpty(question.getSelectedAnswer())) {
                answered++;
            }
        }
        DialogSubmitTestBinding dialogBinding = DialogSubmitTestBinding.inflate(getLayoutInflater());
        dialogBinding.tvSubmitMessage.setText("You have answered " + answered + " of " + questions.size()
                + " questions. Submit the test?");
        submitDialog = new Dialog(this);
        submitDialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvCancel.setOnClickListener(v -> submitDialog.dismiss());
        dialogBinding.tvSubmitTest.setOnClickListener(new MultiActionClickListener(this, 2));
        firebaseAnalytics.logEvent("TestScr_submit_dialog_view", null);
        submitDialog.show();
    }

    /**
     * Ends the attempt and opens the result. A one-time test first sends any answer not saved yet;
     * the server then scores the saved answers (Test_Result). Practice and dynamic questions were
     * graded by the adapter, so they go to the result screen with the graded questions.
     */
    public void submitTest(long timeSpent, String message, int currentItem) {
        // Cancelling first keeps a running countdown from calling submitTest a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopwatch.stop();
        // Adds the time on the current page before leaving, because no page change will record it.
        saveQuestionTime(currentItem, System.currentTimeMillis() - questionStartTime);
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            // The caller's extras are copied first so the result screen sees the same mode flags;
            // the keys put below override them.
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", quizGuid);
        bundle.putString("courseId", courseId);
        bundle.putString("subCourseId", subCourseId);
        bundle.putString("quizName", testTitle);
        bundle.putLong("timeTaken", timeSpent);
        if (isOneTimeTest) {
            // Answers changed since their last save are sent before the screen closes; the
            // requests are queued, not awaited.
            for (Question question : questions) {
                saveIfChanged(question);
            }
        } else {
            // The graded list goes to TestResultActivity through static fields rather than the
            // bundle, as the same list object.
            TestResultActivity.questionResults = questions;
            TestResultActivity.solutionQuestions = questions;
            bundle.putBoolean("isPractise", true);
            // Practice without a quiz id is marked dynamic.
            bundle.putBoolean("isDynamic", TextUtils.isEmpty(quizId));
        }
        ProgressDialogHelper.show(this, message);
        Intent intent = new Intent(this, TestResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the test from the back stack, so back from the result does not return
        // here.
        finish();
    }

    /** Leaving a one-time test discards the attempt on the server (TestSubscriber then closes). */
    @Override
    public void onBackPressed() {
        // Before the questions load, back leaves the screen the usual way.
        if (isOneTimeTest && questionsLoaded) {
            // The discard request carries the same parameters as the load, including the current
            // Offset.
            HashMap<String, String> map = params().getMap();
            RestClient.getRxApiService().apiToSubmitTestWithoutSaving(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TestSubscriber(this));
            // The screen is not closed here; TestSubscriber closes it when the answer arrives.
            return;
        }
        super.onBackPressed();
    }

    /** The submit's name for testStartTime, which the question loads set. */
    public long getStartTime() {
        return testStartTime;
    }

    /** Countdown of a timed test (two minutes per question); time up submits the test. */
    public static void startTimer(TestActivity activity, int millis) {
        // Cancels the previous timer, including the untimed ticker, so only one timer runs.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        TextView timerText = activity.binding.tvTimer;
        activity.countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long left) {
                // Whole minutes, then seconds: 125000 ms left shows "02:05"; minutes are not
                // capped, so 3600000 ms shows "60:00".
                timerText.setText(String.format("%02d:%02d", left / 60000, (left / 1000) % 60));
            }

            @Override
            public void onFinish() {
                timerText.setText("00:00");
                // The time taken is the span from testStartTime to the moment the countdown ran
                // out.
                activity.endTime = System.currentTimeMillis();
                activity.submitTest(activity.endTime - activity.testStartTime, activity.getString(R.string.submitting),
                        activity.viewPager.getCurrentItem());
            }
        };
        activity.countDownTimer.start();
    }

    /** DynamicQuestionsResolver's name for startTimer. */
    public void startCountdown(TestActivity activity, int millis) {
        startTimer(activity, millis);
    }

    /** One tab per section; a tab moves the pager to the section's first question. */
    public static void populateSections(TestActivity activity, LinkedHashMap<String, Question> firstOfSection) {
        TabLayout tabs = activity.binding.tabSections;
        // Tabs from an earlier call are removed before the new sections are added.
        tabs.removeAllTabs();
        // Tabs follow the insertion order of the first-of-section map.
        activity.sectionList = new ArrayList<>(firstOfSection.keySet());
        activity.sectionQuestions = new LinkedHashMap<>();
        for (Question question : activity.questions) {
            String name = question.getSectionName();
            // Questions without a section name belong to no section row.
            if (!TextUtils.isEmpty(name)) {
                ArrayList<Question> list = activity.sectionQuestions.get(name);
                if (list == null) {
                    activity.sectionQuestions.put(name, list = new ArrayList<>());
                }
                list.add(question);
            }
        }
        for (String section : activity.sectionList) {
            tabs.addTab(tabs.newTab().setText(section));
        }
        tabs.addOnTabSelectedListener(new TestTabSelectedListener(activity, firstOfSection));
        activity.sectionAdapter = activity.new SectionAdapter();
        // The palette switches from question numbers to one row per section.
        activity.rvQuestions.setAdapter(activity.sectionAdapter);
        tabs.setVisibility(View.VISIBLE);
    }

    /** An answered timed question (types 5 and 55) moves on by itself after three seconds. */
    public static void handleTimedQuestion(TestActivity activity) {
        // Removing before posting restarts the three-second delay: answers at 0 s and 2 s move on
        // at 5 s, once.
        activity.handler.removeCallbacks(activity.autoAdvanceRunnable);
        activity.handler.postDelayed(activity.autoAdvanceRunnable, 3000L);
    }

    /** "Restart" of a finished practice set: every answer and grade is cleared and the set starts again. */
    public static void resetProgress(TestActivity activity) {
        for (Question question : activity.questions) {
            // Clears each question's answer, grade and marks so the set can be answered again from
            // scratch.
            question.clearAnswers();
            question.setResultStatus(0);
            question.setMarksObtained(0);
        }
        // The incorrect-question map is cleared as well, so no earlier mistakes carry over.
        activity.testMode.clear();
        if (activity.completionDialog != null) {
            activity.completionDialog.dismiss();
        }
        // A new adapter is built over the same questions list and the pager returns to the first
        // page.
        activity.questionAdapter = new QuizQuestionAdapter(true, activity, activity.questions, activity.questionsLoaded,
                activity.practiceMode, true, activity.testMode, false, activity.offlineMode,
                new androidx.compose.ui.draw.i(activity), activity.displayOptions);
        activity.questionAdapter.listener = new TestQuizListener(activity);
        activity.viewPager.setAdapter(activity.questionAdapter);
        activity.viewPager.setCurrentItem(0);
        // Only the current question's clock restarts; time already recorded in questionTimes is
        // kept.
        activity.resetQuestionTimer();
    }

    /** A wrong practice answer opens the revision sheet with the question (NextButtonClickListener). */
    public void showRevision(Question question) {
        ArrayList<Question> revision = new ArrayList<>();
        revision.add(question);
        revisionBinding = DialogRevisionBinding.inflate(getLayoutInflater());
        // The revision sheet gets its own empty map, so the main incorrect-question map is left
        // untouched.
        revisionAdapter = new QuizQuestionAdapter(true, this, revision, true, practiceMode, true, new HashMap<>(),
                true, false, (position, view) -> { }, displayOptions);
        revisionAdapter.markButtonHidden = true;
        revisionBinding.revisionPager.setAdapter(revisionAdapter);
        revisionBinding.btnRevisionAction.setOnClickListener(new NextButtonClickListener(this, false));
        revisionDialog = new BottomSheetDialog(this);
        revisionDialog.setContentView(revisionBinding.getRoot());
        // Each sheet opens with the solution not yet shown.
        isSolutionShown = false;
        revisionDialog.show();
    }

    /** The end of a practice set shows the completion dialog; its restart clears the progress. */
    public void checkCompletion() {
        for (Question question : questions) {
            // Any question whose status is neither 5 nor 55 ends the check; an empty list passes,
            // so it also shows the dialog.
            if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                return;
            }
        }
        // The dialog is built once and reused; only its message and restart action are set again.
        if (completionDialog == null) {
            completionBinding = DialogTestCompletedBinding.inflate(getLayoutInflater());
            completionDialog = new Dialog(this);
            completionDialog.setContentView(completionBinding.getRoot());
        }
        completionBinding.tvCompletedMessage.setText(R.string.completed_ques2);
        completionBinding.btnRestart.setOnClickListener(v -> {
            // In review or result mode there is no set to restart, so the button closes the
            // screen.
            if (isReviewMode || isResultMode) {
                finish();
                return;
            }
            resetProgress(this);
            // Removing the stored progress means a later visit starts the set from the beginning.
            preferences.edit().remove(progressKey).apply();
        });
        completionDialog.show();
    }

    public void onAnswered(boolean answered) {
        if (answered) {
            questionListAdapter.notifyDataSetChanged();
        }
        updateQuestionView();
    }

    public void updateQuestionView() {
        // With no questions the counter keeps its old text instead of showing "Question 1 of 0".
        if (!questions.isEmpty()) {
            binding.tvQuestionCount.setText("Question " + (viewPager.getCurrentItem() + 1) + " of " + questions.size());
        }
    }

    public void updateNavigation() {
        int current = viewPager.getCurrentItem();
        // With a single question both directions are disabled; on the last page only next is
        // disabled.
        binding.btnPreviousQuestion.setEnabled(current > 0);
        binding.btnNextQuestion.setEnabled(current < questions.size() - 1);
        bottomBar.previousButton.setEnabled(current > 0);
        bottomBar.nextButton.setEnabled(current < questions.size() - 1);
    }

    /** Time on a question is added up over every visit. */
    public void saveQuestionTime(int position, long millis) {
        Long before = questionTimes.get(position);
        // Negative spans count as 0; for example 30000 ms then 12000 ms on the same page add up to
        // 42000.
        questionTimes.put(position, (before == null ? 0 : before) + Math.max(0, millis));
    }

    public void resetQuestionTimer() {
        questionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post on the shared handler: timeout, loading message
        // and auto-advance.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /** Logs attempt events ("Test Attempt") as analytics events. */
    public final class AttemptTracker {
        public void track(String event) {
            // Spaces become underscores, so "Test Attempt" is logged as "Test_Attempt".
            firebaseAnalytics.logEvent(event.replace(' ', '_'), null);
        }
    }

    /** The question palette: numbers in a list or a grid; a tap opens that question. */
    public final class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.Holder> {
        final ArrayList<Question> items;
        final boolean listStyle;
        final boolean sectionOnly;
        final int from;
        final int to;

        public QuestionListAdapter(ArrayList<Question> items, boolean listStyle, boolean sectionOnly, int from, int to) {
            this.items = items;
            this.listStyle = listStyle;
            this.sectionOnly = sectionOnly;
            this.from = from;
            this.to = to;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemQuestionNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Question question = items.get(position);
            boolean answered = !TextUtils.isEmpty(question.getSelectedAnswer());
            // The list style shows, for example, "Question 3 - answered" for position 2; the grid
            // shows just "3".
            holder.binding.tvQuestionNumber.setText(listStyle
                    ? "Question " + (position + 1) + (answered ? " - answered" : " - not answered")
                    : String.valueOf(position + 1));
            // The selected state lets the layout mark answered numbers apart from unanswered ones.
            holder.binding.tvQuestionNumber.setSelected(answered);
            holder.binding.getRoot().setOnClickListener(v -> {
                // A tap jumps to the question and closes the palette.
                viewPager.setCurrentItem(position);
                binding.llQuestionList.setVisibility(View.GONE);
            });
        }

        @Override
        public int getItemCount() {
            // The count is the list size minus from; the palette is built with from 0, so it lists
            // every question.
            return items.size() - from;
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ItemQuestionNumberBinding binding;

            Holder(ItemQuestionNumberBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /** The palette of a sectioned test: one row per section with its answered count. */
    public final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {
        /** Set when the list/grid style changed, so rows are drawn again. */
        public boolean needsRefresh;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemQuestionNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Binding a row clears the refresh flag that a style change set.
            needsRefresh = false;
            String section = sectionList.get(position);
            ArrayList<Question> list = sectionQuestions.get(section);
            int answered = 0;
            // Counts answered questions in the section, giving rows such as "Physics: 4/10".
            for (Question question : list) {
                if (!TextUtils.isEmpty(question.getSelectedAnswer())) {
                    answered++;
                }
            }
            holder.binding.tvQuestionNumber.setText(section + ": " + answered + "/" + list.size());
            // A tap jumps to the section's first question by its index in the full list.
            holder.binding.getRoot().setOnClickListener(v -> viewPager.setCurrentItem(questions.indexOf(list.get(0))));
        }

        @Override
        public int getItemCount() {
            return sectionList.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ItemQuestionNumberBinding binding;

            Holder(ItemQuestionNumberBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
