/*
 * Shows a quiz as one ViewPager page per question and grades the answers. instantiateItem inflates
 * a page for each position and renders the question, options and solution, using a TextView or a
 * WebView depending on the HTML. It wires the option, mark-for-review, check and submit controls,
 * restores any selected or saved answer, and, when showDifficulty is set, grades that answer at
 * once. Grading writes the result status, marks and incorrectQuestions map back into shared state.
 * Each page is kept in itemViews by position, so showAnsweredState and startCountdown can restyle
 * it later. The host gets page events through QuizListener, and the static feedback methods turn
 * the list's result statuses into toasts.
 */
package com.valmerix.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Question;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The host supplies the shared question list and incorrect-answer map in the constructor. The
 * public flags calculatorEnabled, referenceDataEnabled and markButtonHidden, and the listener,
 * should be set before the pager asks for pages, because instantiateItem reads them only once per
 * page.
 */
public final class QuizQuestionAdapter extends PagerAdapter {
    /**
     * Static, so one reference is shared by every adapter instance: it holds whichever toast
     * showCorrectFeedback or showIncorrectFeedback built last.
     */
    public static Toast feedbackToast;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP by the question WebView's touch listener to
     * tell a short tap from a longer press; one field serves every page.
     */
    public long lastTapTime;
    /**
     * Overwritten with the tvSubmit view of whichever page instantiateItem or showAnsweredState
     * handled last, so it refers to one page only.
     */
    public TextView submitButton;
    /**
     * Holds the timer most recently started by startCountdown for a page.
     */
    public CountDownTimer countDownTimer;
    /**
     * Replaced each time a single-choice (type 1) page is instantiated, carrying that page's
     * position.
     */
    public QuestionTimerTask pendingTask;
    /**
     * HTML source for the reference-data dialog; Html.fromHtml turns it into plain text when the
     * dialog opens.
     */
    public String referenceData;
    public View currentItemView;
    /**
     * Set to "0" by startCountdown when a page gets no countdown.
     */
    public String timerValue;
    /**
     * Optional host callback; every call site here checks it for null before use.
     */
    public QuizListener listener;
    /**
     * These three flags are read while a page is built, so a change reaches only pages created
     * afterwards. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds
     * every page with the new values.
     */
    public boolean calculatorEnabled;
    public boolean referenceDataEnabled;
    public boolean markButtonHidden;
    /**
     * One-shot markers for the feedback banners. Each starts at 0, and showCorrectFeedback stores
     * a branch-specific value once its banner is chosen (1 to 8 for the percentage tiers, 1 to 3
     * for the streak tiers). The branch then skips itself while that value is present.
     */
    public Integer goodStartTier;
    public Integer gettingBetterTier;
    public Integer impressiveTier;
    public Integer goodGoingTier;
    public Integer fireTier;
    public Integer geniusTier;
    public Integer growthTier;
    public Integer masterTier;
    public Integer hatTrickTier;
    public Integer fiveInRowTier;
    public Integer winningStreakTier;
    /**
     * Page root views keyed by pager position, filled by instantiateItem. showAnsweredState and
     * startCountdown look pages up here, so they need the page to have been instantiated.
     */
    public final SparseArray<View> itemViews;
    public final Activity activity;
    /**
     * Shared with the host: instantiateItem and grading mutate these Question objects, and
     * showCorrectFeedback counts their result statuses.
     */
    public final ArrayList<Question> questions;
    /**
     * Wrong answers keyed by question id. Grading adds to it and, in practice mode, removes from
     * it; showAnsweredState always adds.
     */
    public final HashMap<String, Question> incorrectQuestions;
    /**
     * Immediate-grading mode: pages with a selected answer are graded on render, the mark icon is
     * hidden, and answerDelay becomes 1500 ms.
     */
    public final boolean showDifficulty;
    /**
     * Suppresses both feedback toasts, shows the re-attempt icon, and on a correct type 1 answer
     * removes the question from incorrectQuestions.
     */
    public final boolean practiceMode;
    public final UserCacheManager userCache;
    public final String quizId;
    public final FirebaseAnalytics analytics;
    public final Typeface latoBoldFont;
    public final Typeface latoBlackFont;
    public final Typeface latoRegularFont;
    public final Typeface robotoBlackFont;
    public final Typeface robotoBoldFont;
    public final Typeface robotoRegularFont;
    /**
     * Resolved once from resources. Green marks correct options; red is the starting colour for a
     * selected option during grading.
     */
    public final int greenColor;
    public final int redColor;
    /**
     * 1500 ms when showDifficulty is true, otherwise 0.
     */
    public final int answerDelay;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the adapter; every delayed feedback, label and scroll task goes through it.
     */
    public final Handler handler;
    public final boolean hideExtras;
    public final boolean resultsHidden;
    public final boolean showReport;
    /**
     * Streak length read by showCorrectFeedback's 3, 5, 8 and above-8 checks; finishQuestion
     * resets it to 0.
     */
    public int consecutiveCorrect;
    /**
     * Played at one fifth of full volume on both channels because of the setVolume call in the
     * constructor.
     */
    public final MediaPlayer correctSound;
    public final ItemClickListener answerCallback;
    /**
     * When true, showCorrectFeedback skips the plain "Correct!" toast; the milestone banners are
     * not affected.
     */
    public final boolean silentMode;
    /**
     * The varargs joined by Arrays.toString, e.g. tags "home" and "daily" become "[home, daily]".
     */
    public final String sourceTags;

    /**
     * Loads six asset fonts and two colours once so every page shares them; the Activity must stay
     * alive as long as the adapter, since toasts, dialogs and inflation all use it.
     */
    public QuizQuestionAdapter(boolean silentMode, Activity activity, ArrayList<Question> questions, boolean showDifficulty, String quizId, boolean hideExtras, HashMap<String, Question> incorrectQuestions, boolean practiceMode, boolean showReport, ItemClickListener answerCallback, String... sourceTags) {
        this.referenceDataEnabled = false;
        this.markButtonHidden = false;
        this.goodStartTier = 0;
        this.gettingBetterTier = 0;
        this.impressiveTier = 0;
        this.goodGoingTier = 0;
        this.fireTier = 0;
        this.geniusTier = 0;
        this.growthTier = 0;
        this.masterTier = 0;
        this.hatTrickTier = 0;
        this.fiveInRowTier = 0;
        this.winningStreakTier = 0;
        this.itemViews = new SparseArray<>();
        this.activity = activity;
        this.questions = questions;
        this.incorrectQuestions = incorrectQuestions;
        this.showDifficulty = showDifficulty;
        this.practiceMode = practiceMode;
        this.userCache = new UserCacheManager(activity);
        this.quizId = quizId;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.latoBoldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        this.latoBlackFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
        this.latoRegularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        this.robotoBlackFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_black.ttf");
        this.robotoBoldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf");
        this.robotoRegularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");
        this.greenColor = ContextCompat.getColor(activity, R.color.green);
        this.redColor = ContextCompat.getColor(activity, R.color.red);
        // 1500 ms delay only in immediate-grading mode; 0 otherwise.
        this.answerDelay = showDifficulty ? 1500 : 0;
        this.handler = new Handler();
        this.hideExtras = hideExtras;
        this.resultsHidden = false;
        this.showReport = showReport;
        this.consecutiveCorrect = 0;
        this.correctSound = MediaPlayer.create(activity, R.raw.correct_1);
        MediaPlayer.create(activity, R.raw.wrong_ans).release();
        // The left and right volumes are both set to 0.2 of the stream volume.
        this.correctSound.setVolume(0.2f, 0.2f);
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        this.answerCallback = answerCallback;
        this.silentMode = silentMode;
        // A null varargs array gives the string "null"; no tags at all gives "[]".
        this.sourceTags = Arrays.toString(sourceTags);
    }

    /**
     * Picks Roboto Regular when the content holds a "<sub>" tag and Lato Regular otherwise,
     * including for null or empty content. It is static and takes the adapter explicitly, so it
     * can be called from code holding only an adapter reference.
     */
    public static Typeface getRegularTypeface(QuizQuestionAdapter adapter, String content) {
        return !TextUtils.isEmpty(content) && content.contains("<sub>") ? adapter.robotoRegularFont : adapter.latoRegularFont;
    }

    /** OptionAClickListener's name for getRegularTypeface. */
    public static Typeface pickTypefaceForText(QuizQuestionAdapter adapter, String content) {
        return getRegularTypeface(adapter, content);
    }

    /** OptionAClickListener's name for getCount. */
    public final int getItemCount() {
        return getCount();
    }

    /**
     * Does nothing in practice mode. Otherwise it picks one banner: streak milestones are tested
     * first, then the accuracy tiers, and the first branch that matches and whose one-shot marker
     * is not yet set wins and returns. Each banner branch also records its text in
     * question.correctText. When nothing matches, correctText becomes "Correct!" and a plain toast
     * may be shown.
     */
    public static void showCorrectFeedback(QuizQuestionAdapter adapter, Question question) {
        if (!adapter.practiceMode) {
            // The banner layout is inflated and put in feedbackToast before any branch is chosen,
            // but only the milestone branches style it; the plain path builds its own toast.
            View toastView = View.inflate(adapter.activity, R.layout.toast_practise_test, null);
            feedbackToast = new Toast(adapter.activity);
            // The card spans the width 20 px below the
            // top.
            feedbackToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
            feedbackToast.setDuration(Toast.LENGTH_SHORT);
            feedbackToast.setView(toastView);
            ImageView iconImageView = (ImageView) toastView.findViewById(R.id.ivInspirationToast);
            TextView headingTextView = (TextView) toastView.findViewById(R.id.tvHeadingInspirationToast);
            LinearLayout cardLinearLayout = (LinearLayout) toastView.findViewById(R.id.llCard);
            // Status 5 marks a correct attempt, 55 an incorrect one
            int correctCount = 0;
            // Counts questions with status 5, the correct ones.
            for (Question item : adapter.questions) {
                if (item.getResultStatus() == 5) {
                    correctCount++;
                }
            }
            // Scaled by 100 before dividing so the integer division below yields a whole
            // percentage.
            int sum = correctCount * 100;
            int answeredCount = 0;
            for (Question item : adapter.questions) {
                // Statuses 99, 5 and 55 are counted as answered; together with the 9 and 99999
                // count below they form the divisor.
                if (item.getResultStatus() == 99 || item.getResultStatus() == 5 || item.getResultStatus() == 55) {
                    answeredCount++;
                }
            }
            int otherCount = 0;
            for (Question item : adapter.questions) {
                if (item.getResultStatus() == 9 || item.getResultStatus() == 99999) {
                    otherCount++;
                }
            }
            // Integer division truncates. With 1 correct out of 9 counted, 100 / 9 = 11 and "Good
            // Start!" applies. With 5 of 8, 500 / 8 = 62, which lies in [50, 62.5) and gives
            // "Superb, you're on fire!". A result of 100 matches no tier and falls through to
            // "Correct!".
            int percentage = sum / (answeredCount + otherCount);
            int count = adapter.consecutiveCorrect;
            Handler handler = adapter.handler;
            // Fires only when the streak is exactly 3 at this call and hatTrickTier has not yet
            // been set to 1.
            if (count == 3 && adapter.hatTrickTier.intValue() != 1) {
                iconImageView.setImageResource(R.drawable.ic_dart_board);
                headingTextView.setText("That’s a Hat-trick!");
                question.correctText = "That’s a Hat-trick!";
                cardLinearLayout.setBackgroundColor(Color.parseColor("#BCD4FF"));
                // The banner is not shown here; it stays in feedbackToast and HatTrickToastTask is
                // posted 600 ms later. The same pattern holds for every milestone branch below.
                handler.postDelayed(new HatTrickToastTask(), 600L);
                adapter.hatTrickTier = 1;
                return;
            }
            // Exactly 5 in a row, and only while fiveInRowTier is not yet 2.
            if (adapter.consecutiveCorrect == 5 && adapter.fiveInRowTier.intValue() != 2) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFD15B"));
                iconImageView.setImageResource(R.drawable.ic_wow);
                headingTextView.setText("Superb, 5 in a row!");
                question.correctText = "Superb, 5 in a row!";
                handler.postDelayed(new FiveInRowToastTask(), 600L);
                adapter.fiveInRowTier = 2;
                return;
            }
            // Exactly 8 in a row, and only while winningStreakTier is not yet 3.
            if (adapter.consecutiveCorrect == 8 && adapter.winningStreakTier.intValue() != 3) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#97D5FF"));
                iconImageView.setImageResource(R.drawable.ic_hot_streak);
                headingTextView.setText("You are on a winning streak!");
                question.correctText = "You are on a winning streak!";
                handler.postDelayed(new WinningStreakToastTask(), 600L);
                adapter.winningStreakTier = 3;
                return;
            }
            // Streaks above 8 have no one-shot marker, so this branch runs on every call while the
            // streak lasts. The heading carries the count, e.g. "9 in a row - winning streak!",
            // and CancelTimerTask is posted instead of a banner task.
            if (adapter.consecutiveCorrect > 8) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#DF99C1"));
                iconImageView.setImageResource(R.drawable.ic_smileyy);
                headingTextView.setText(adapter.consecutiveCorrect + " in a row - winning streak!");
                question.correctText = adapter.consecutiveCorrect + " in a row - winning streak!";
                handler.postDelayed(new CancelTimerTask(), 600L);
                return;
            }
            // Accuracy tiers are tested only when no streak branch returned. Since percentage is
            // an int, the 12.5-wide bands work out to 0–12, 13–24, 25–37, 38–49, 50–62, 63–74,
            // 75–87 and 88–99.
            if (percentage >= 0 && percentage < 12.5 && adapter.goodStartTier.intValue() != 1) {
                iconImageView.setImageResource(R.drawable.ic_pencil_rocket);
                headingTextView.setText("Good Start!");
                question.correctText = "Good Start!";
                handler.postDelayed(new GoodStartToastTask(), 600L);
                adapter.goodStartTier = 1;
                return;
            }
            if (percentage >= 12.5 && percentage < 25 && adapter.gettingBetterTier.intValue() != 2) {
                iconImageView.setImageResource(R.drawable.ic_thumbs_up);
                headingTextView.setText("Getting Better!");
                question.correctText = "Getting Better!";
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFEC9B"));
                handler.postDelayed(new GettingBetterToastTask(), 600L);
                adapter.gettingBetterTier = 2;
                return;
            }
            if (percentage >= 25 && percentage < 37.5 && adapter.impressiveTier.intValue() != 3) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFCA7F"));
                iconImageView.setImageResource(R.drawable.ic_congo);
                headingTextView.setText("Getting impressive!");
                question.correctText = "Getting impressive!";
                handler.postDelayed(new GettingImpressiveToastTask(), 600L);
                adapter.impressiveTier = 3;
                return;
            }
            if (percentage >= 37.5 && percentage < 50 && adapter.goodGoingTier.intValue() != 4) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#D9FFD0"));
                iconImageView.setImageResource(R.drawable.ic_okay);
                headingTextView.setText("Good going, keep it up!");
                question.correctText = "Good going, keep it up!";
                handler.postDelayed(new GoodGoingToastTask(), 600L);
                adapter.goodGoingTier = 4;
                return;
            }
            if (percentage >= 50 && percentage < 62.5 && adapter.fireTier.intValue() != 5) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#D3EB77"));
                iconImageView.setImageResource(R.drawable.ic_fire);
                headingTextView.setText("Superb, you're on fire!");
                question.correctText = "Superb, you're on fire!";
                handler.postDelayed(new FireToastTask(), 600L);
                adapter.fireTier = 5;
                return;
            }
            if (percentage >= 62.5 && percentage < 75 && adapter.geniusTier.intValue() != 6) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFEC9B"));
                iconImageView.setImageResource(R.drawable.ic_brain);
                headingTextView.setText("Hidden Genius");
                question.correctText = "Hidden Genius";
                handler.postDelayed(new GeniusToastTask(), 600L);
                adapter.geniusTier = 6;
                return;
            }
            if (percentage >= 75 && percentage < 87.5 && adapter.growthTier.intValue() != 7) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFB17E"));
                iconImageView.setImageResource(R.drawable.ic_growth);
                headingTextView.setText("Getting close to Perfection!");
                question.correctText = "Getting close to Perfection!";
                handler.postDelayed(new GrowthToastTask(), 600L);
                adapter.growthTier = 7;
                return;
            }
            if (percentage >= 87.5 && percentage < 100 && adapter.masterTier.intValue() != 8) {
                cardLinearLayout.setBackgroundColor(Color.parseColor("#FFF16A"));
                iconImageView.setImageResource(R.drawable.ic_trophy);
                headingTextView.setText("You are the MASTER!");
                question.correctText = "You are the MASTER!";
                handler.postDelayed(new MasterToastTask(), 600L);
                adapter.masterTier = 8;
                return;
            }
            // Fallback when no milestone applies.
            question.correctText = "Correct!";
            // The plain toast is shown only outside silent mode and when no answer is saved (empty
            // or "N"). It is shown immediately, and CorrectToastTask follows 400 ms later.
            if (!adapter.silentMode && (TextUtils.isEmpty(question.getSavedAnswer()) || question.getSavedAnswer().equalsIgnoreCase("N"))) {
                View correctToastView = View.inflate(adapter.activity, R.layout.toast_correct, null);
                feedbackToast = new Toast(adapter.activity);
                feedbackToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                feedbackToast.setDuration(Toast.LENGTH_SHORT);
                feedbackToast.setView(correctToastView);
                feedbackToast.show();
                handler.postDelayed(new CorrectToastTask(), 400L);
            }
        }
    }

    /**
     * Returns without doing anything in practice mode or when a saved answer other than "N"
     * exists. Otherwise it builds a centred toast into feedbackToast but does not call show()
     * here; IncorrectToastTask is posted 400 ms later. The streak counter is not touched here.
     */
    public static void showIncorrectFeedback(QuizQuestionAdapter quizQuestionAdapter, Question question) {
        if (!quizQuestionAdapter.practiceMode && (TextUtils.isEmpty(question.getSavedAnswer()) || question.getSavedAnswer().equalsIgnoreCase("N"))) {
            View view = View.inflate(quizQuestionAdapter.activity, R.layout.toast_incorrect, null);
            feedbackToast = new Toast(quizQuestionAdapter.activity);
            feedbackToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            feedbackToast.setDuration(Toast.LENGTH_SHORT);
            feedbackToast.setView(view);
            quizQuestionAdapter.handler.postDelayed(new IncorrectToastTask(), 400L);
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object itemViewObject) {
        // The WebView teardown below runs only when the page object itself is a WebView. Loading
        // about:blank, clearing history and cache and removing children come before destroy(),
        // which must be the last call on that WebView.
        View view = (View) itemViewObject;
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        viewGroup.removeView(view);
    }

    @Override
    public final int getCount() {
        ArrayList<Question> arrayList = this.questions;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Returns PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and
        // re-creates all live pages, picking up changed flags and question state.
        return -2;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final Object instantiateItem(ViewGroup container, int position) {
        // Colour for a selected option during type 1 grading: it starts red and is switched to
        // green only when the given answer matches.
        int selectedColor = this.redColor;
        HashMap<String, Question> incorrectQuestions = this.incorrectQuestions;
        boolean hideExtras = this.hideExtras;
        boolean practiceMode = this.practiceMode;
        final Activity activity = this.activity;
        // If inflating the WebView layout throws, a layout without WebViews is used instead. In
        // that case every WebView lookup below returns null, and the rendering code falls back to
        // TextViews wherever it checks for null.
        try {
            this.currentItemView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, container, false);
        } catch (Exception e) {
            this.currentItemView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, container, false);
        }
        ArrayList<Question> questions = this.questions;
        int blue_bg_selector = R.drawable.blue_bg_selector;
        // The question at this pager position; the same object is graded and mutated below.
        final Question question = questions.get(position);
        TextView tvCountDownTimer = (TextView) this.currentItemView.findViewById(R.id.tvCountDownTimer);
        TextView tvMarksForCorrect = (TextView) this.currentItemView.findViewById(R.id.tvMarksForCorrect);
        TextView tvMarksForIncorrect = (TextView) this.currentItemView.findViewById(R.id.tvMarksForIncorrect);
        TextView tvQuestionNo = (TextView) this.currentItemView.findViewById(R.id.tvQuestionNo);
        TextView tvOptionA = (TextView) this.currentItemView.findViewById(R.id.tvOptionA);
        TextView tvOptionB = (TextView) this.currentItemView.findViewById(R.id.tvOptionB);
        TextView tvOptionC = (TextView) this.currentItemView.findViewById(R.id.tvOptionC);
        TextView tvOptionD = (TextView) this.currentItemView.findViewById(R.id.tvOptionD);
        TextView tvOptionE = (TextView) this.currentItemView.findViewById(R.id.tvOptionE);
        final LinearLayout llMain = (LinearLayout) this.currentItemView.findViewById(R.id.llMain);
        final TextView tvmarked = (TextView) this.currentItemView.findViewById(R.id.tvmarked);
        LinearLayout llMain2 = (LinearLayout) this.currentItemView.findViewById(R.id.llMain);
        TextView tvOptionALabel = (TextView) this.currentItemView.findViewById(R.id.tvOptionALabel);
        TextView tvOptionBLabel = (TextView) this.currentItemView.findViewById(R.id.tvOptionBLabel);
        TextView tvOptionCLabel = (TextView) this.currentItemView.findViewById(R.id.tvOptionCLabel);
        TextView tvOptionDLabel = (TextView) this.currentItemView.findViewById(R.id.tvOptionDLabel);
        TextView tvOptionELabel = (TextView) this.currentItemView.findViewById(R.id.tvOptionELabel);
        TextView tvOptionAStatus = (TextView) this.currentItemView.findViewById(R.id.tvOptionAStatus);
        TextView tvOptionBStatus = (TextView) this.currentItemView.findViewById(R.id.tvOptionBStatus);
        TextView tvOptionCStatus = (TextView) this.currentItemView.findViewById(R.id.tvOptionCStatus);
        TextView tvOptionDStatus = (TextView) this.currentItemView.findViewById(R.id.tvOptionDStatus);
        TextView tvOptionEStatus = (TextView) this.currentItemView.findViewById(R.id.tvOptionEStatus);
        final TextView tvQuestion = (TextView) this.currentItemView.findViewById(R.id.tvQuestion);
        final TextView tv_see_more = (TextView) this.currentItemView.findViewById(R.id.tvSeeMore);
        TextView tv_solution = (TextView) this.currentItemView.findViewById(R.id.tvSolution);
        WebView wv_question = (WebView) this.currentItemView.findViewById(R.id.wvQuestion);
        WebView wv_optionA = (WebView) this.currentItemView.findViewById(R.id.wvOptionA);
        WebView wv_optionB = (WebView) this.currentItemView.findViewById(R.id.wvOptionB);
        WebView wv_optionC = (WebView) this.currentItemView.findViewById(R.id.wvOptionC);
        WebView wv_optionD = (WebView) this.currentItemView.findViewById(R.id.wvOptionD);
        WebView wv_optionE = (WebView) this.currentItemView.findViewById(R.id.wvOptionE);
        WebView wv_solution = (WebView) this.currentItemView.findViewById(R.id.wvSolution);
        final ImageView ivMarkFORreview = (ImageView) this.currentItemView.findViewById(R.id.ivMarkFORreview);
        TextView tvCorrectAnswer = (TextView) this.currentItemView.findViewById(R.id.tvCorrectAnswer);
        View tvMultipleMsg = (TextView) this.currentItemView.findViewById(R.id.tvMultipleMsg);
        TextView tvDifficultyLevel = (TextView) this.currentItemView.findViewById(R.id.tvDifficultyLevel);
        this.submitButton = (TextView) this.currentItemView.findViewById(R.id.tvSubmit);
        ImageView iv_reattempt = (ImageView) this.currentItemView.findViewById(R.id.ivReattempt);
        EditText et_answer = (EditText) this.currentItemView.findViewById(R.id.etAnswer);
        TextView tvmarkmarkss = (TextView) this.currentItemView.findViewById(R.id.tvmarkmarkss);
        TapAwareLinearLayout llOptionALayout = (TapAwareLinearLayout) this.currentItemView.findViewById(R.id.llOptionALayout);
        TapAwareLinearLayout llOptionBLayout = (TapAwareLinearLayout) this.currentItemView.findViewById(R.id.llOptionBLayout);
        TapAwareLinearLayout llOptionCLayout = (TapAwareLinearLayout) this.currentItemView.findViewById(R.id.llOptionCLayout);
        TapAwareLinearLayout llOptionDLayout = (TapAwareLinearLayout) this.currentItemView.findViewById(R.id.llOptionDLayout);
        TapAwareLinearLayout llOptionELayout = (TapAwareLinearLayout) this.currentItemView.findViewById(R.id.llOptionELayout);
        View ll_options_layout = (LinearLayout) this.currentItemView.findViewById(R.id.llOptionLayout);
        LinearLayout ll_solution = (LinearLayout) this.currentItemView.findViewById(R.id.llSolution);
        LinearLayout ll_question_answer = (LinearLayout) this.currentItemView.findViewById(R.id.llAnswer);
        LinearLayout onetimeButtonLayout = (LinearLayout) this.currentItemView.findViewById(R.id.llOneTimeButtonLayout);
        LinearLayout ll_practiceButtonLayout = (LinearLayout) this.currentItemView.findViewById(R.id.llPracticeButtonLayout);
        final TextView tvMark = (TextView) this.currentItemView.findViewById(R.id.btnMark);
        TextView btnCheck = (TextView) this.currentItemView.findViewById(R.id.btnCheck);
        View tvDiscuss = (TextView) this.currentItemView.findViewById(R.id.tvDiscuss);
        View btnCalculator = (TextView) this.currentItemView.findViewById(R.id.btnCalculator);
        View tvReferenceData = (TextView) this.currentItemView.findViewById(R.id.tvReferenceData);
        View space = this.currentItemView.findViewById(R.id.space);
        View cvSubmit = (CardView) this.currentItemView.findViewById(R.id.cvSubmit);
        final NestedScrollView scrollView = (NestedScrollView) this.currentItemView.findViewById(R.id.scrollView);
        final LinearLayout ll_ques_answer = (LinearLayout) this.currentItemView.findViewById(R.id.llQuesAnswer);
        LinearLayout ll_question_layout = (LinearLayout) this.currentItemView.findViewById(R.id.llQuestionLayout);
        TextView tv_report_ques = (TextView) this.currentItemView.findViewById(R.id.tvReportQues);
        // The re-attempt icon is shown only in practice mode.
        if (practiceMode) {
            iv_reattempt.setVisibility(View.VISIBLE);
        } else {
            iv_reattempt.setVisibility(View.GONE);
        }
        // With hideExtras, the discuss link and both marks labels are removed from the page.
        if (hideExtras) {
            tvDiscuss.setVisibility(View.GONE);
            tvMarksForCorrect.setVisibility(View.GONE);
            tvMarksForIncorrect.setVisibility(View.GONE);
        }
        tv_report_ques.setOnClickListener(new ReportQuestionClickListener(this, position, tv_report_ques));
        // Marks labels show the raw strings with a sign prefix, e.g. "2" and "0.5" become "+2" and
        // "-0.5".
        tvMarksForCorrect.setText("+" + question.getMarksForCorrect());
        tvMarksForIncorrect.setText("-" + question.getMarksForIncorrect());
        tvMarksForCorrect.setOnClickListener(new MarksAddClickListener(tvmarkmarkss, question));
        tvMarksForIncorrect.setOnClickListener(new MarksSubtractClickListener(tvmarkmarkss, question));
        // One-element array so the anonymous layout listener below can flip it; it makes the
        // height check run once per page.
        final boolean[] firstLayout = {true};
        // Calculator button appears only when calculatorEnabled was set before this page was
        // built.
        if (isCalculatorEnabled()) {
            btnCalculator.setVisibility(View.VISIBLE);
            btnCalculator.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    activity.startActivity(new Intent(activity, CalculatorActivity.class));
                }
            });
        } else {
            btnCalculator.setVisibility(View.GONE);
        }
        // The reference-data button opens a dialog whose message is referenceData converted from
        // HTML to plain text.
        if (isReferenceDataEnabled()) {
            tvReferenceData.setVisibility(View.VISIBLE);
            tvReferenceData.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String data = String.valueOf(Html.fromHtml(QuizQuestionAdapter.this.referenceData));
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Refernce Data");
                    builder.setMessage(data);
                    Dialog dialog = builder.create();
                    if (dialog.getWindow() != null) {
                        // -1 is 0xFFFFFFFF, opaque white; the InsetDrawable leaves a 20 px margin
                        // around the dialog window.
                        ColorDrawable colorDrawable = new ColorDrawable(-1);
                        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                        dialog.getWindow().setBackgroundDrawable(insetDrawable);
                    }
                    dialog.show();
                }
            });
        } else {
            tvReferenceData.setVisibility(View.GONE);
        }
        // One-element array holding the question type, which selects both the input widget and the
        // grading rule: 1 single choice, 2 multiple choice, 3 free text, 4 number, 5 number in a
        // range.
        int[] questionType = {question.getQuestionType()};
        // Multiple-choice pages drop the spacer, presumably to make room for the
        // multiple-selection message shown for type 2.
        if (questionType[0] == 2) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // Single-choice pages get a QuestionTimerTask for this position and, in grading or
        // practice mode, no Check button.
        boolean isSingleChoice = questionType[0] == 1;
        if (isSingleChoice) {
            this.pendingTask = new QuestionTimerTask(this, position);
        }
        boolean showDifficulty = this.showDifficulty;
        // Report link shows only outside immediate-grading mode and when showReport is set.
        if (!showDifficulty && this.showReport) {
            tv_report_ques.setVisibility(View.VISIBLE);
        }
        // Types 1 and 2 show the option list; types 3 to 5 swap it for the answer EditText.
        int type = questionType[0];
        if (type == 1) {
            tvMultipleMsg.setVisibility(View.GONE);
            ll_options_layout.setVisibility(View.VISIBLE);
            et_answer.setVisibility(View.GONE);
        } else if (type == 2) {
            tvMultipleMsg.setVisibility(View.VISIBLE);
            ll_options_layout.setVisibility(View.VISIBLE);
            et_answer.setVisibility(View.GONE);
        } else if (type == 3) {
            tvMultipleMsg.setVisibility(View.GONE);
            ll_options_layout.setVisibility(View.GONE);
            et_answer.setVisibility(View.VISIBLE);
            et_answer.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == 4) {
            tvMultipleMsg.setVisibility(View.GONE);
            ll_options_layout.setVisibility(View.GONE);
            et_answer.setVisibility(View.VISIBLE);
            et_answer.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_answer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_answer.setKeyListener(DigitsKeyListener.getInstance(true, true));
        } else if (type == 5) {
            tvMultipleMsg.setVisibility(View.GONE);
            ll_options_layout.setVisibility(View.GONE);
            et_answer.setVisibility(View.VISIBLE);
            et_answer.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_answer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_answer.setKeyListener(DigitsKeyListener.getInstance("0123456789.,-"));
        }
        // Pager positions are zero-based; position 0 is labelled "Question 1".
        tvQuestionNo.setText("Question " + (new int[]{position + 1})[0]);
        // The string "1" in markedForReview means marked; any other value, null or empty shows the
        // unmarked style.
        if (!TextUtils.isEmpty(question.getMarkedForReview()) && question.getMarkedForReview().equalsIgnoreCase("1")) {
            tvMark.setText(R.string.marked);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
            ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
        } else {
            ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
            tvMark.setText(R.string.mark_for_review);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Question text is rendered only when non-empty; an empty question leaves both question
        // views as the layout defines them.
        if (!TextUtils.isEmpty(question.getQuestionText())) {
            // Content with baseline-offset styles, images or ordered lists goes to the WebView
            // when one exists; everything else goes to the TextView.
            if ((question.getQuestionText().contains("vertical-align: baseline; bottom:") || question.getQuestionText().contains("vertical-align: baseline; top:") || question.getQuestionText().contains("<img") || question.getQuestionText().contains("<ol")) && wv_question != null) {
                tvQuestion.setVisibility(View.GONE);
                wv_question.setVisibility(View.VISIBLE);
                // Every "<img " tag gets a max-width of 100% and a white background so images fit
                // the page. The text is wrapped in bold, and buildHtml with true uses the
                // screen_bg_white background.
                wv_question.loadDataWithBaseURL("", "<b>" + buildHtml(question.getQuestionText().replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\""), true) + "</b>", "text/html; charset=utf-8", "UTF-8", "");
                wv_question.setWebViewClient(new QuestionWebViewClient());
                wv_question.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                wv_question.setOnLongClickListener(new QuestionLongClickListener());
                // A short tap opens the question content
                wv_question.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        // A press released
                        // within the system tap timeout plus 50 ms counts as a tap.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            QuizQuestionAdapter.this.lastTapTime = System.currentTimeMillis();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - QuizQuestionAdapter.this.lastTapTime <= ViewConfiguration.getTapTimeout() + 50) {
                            try {
                                String questionHtml = question.getQuestionText();
                                CommonUtil.Companion.showHtmlContent(activity, questionHtml);
                            } catch (Exception e2) {
                            }
                        }
                        // Returning true consumes every touch event, so the WebView's own touch
                        // handling never runs.
                        return true;
                    }
                });
            } else {
                // Subscript content uses Roboto Black in the TextView.
                if (question.getQuestionText().contains("<sub>")) {
                    tvQuestion.setTypeface(this.robotoBlackFont);
                }
                tvQuestion.setVisibility(View.VISIBLE);
                if (wv_question != null) {
                    wv_question.setVisibility(View.GONE);
                }
                try {
                    // Each sub and sup tag is wrapped in two small tags so indices render smaller.
                    // If conversion or trimming throws, the raw text is parsed with fromHtml
                    // instead.
                    String html = question.getQuestionText().replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                    Spanned spanned = CommonUtil.Companion.fromHtml(html);
                    tvQuestion.setText(new SpannableStringBuilder(CommonUtil.Companion.trimSpanned(spanned, spanned.length())));
                } catch (Exception e2) {
                    tvQuestion.setText(CommonUtil.Companion.fromHtml(question.getQuestionText()));
                }
                // On first layout, collapse long questions and show "see more"
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        scrollView.getChildAt(0).getBottom();
                        scrollView.getHeight();
                        scrollView.getScrollY();
                        // Runs its body only on the first layout pass after the page is built,
                        // guarded by firstLayout.
                        if (firstLayout[0]) {
                            firstLayout[0] = false;
                            new DisplayMetrics();
                            Context context = activity;
                            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                            llMain.getMeasuredHeight();
                            ll_ques_answer.getMeasuredHeight();
                            float density = context.getResources().getDisplayMetrics().density;
                            scrollView.getChildAt(0).getPaddingTop();
                            scrollView.getChildAt(0).getPaddingBottom();
                            scrollView.getHeight();
                            int measuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                            String.valueOf(scrollView.getPaddingBottom() + scrollView.getPaddingTop() + measuredHeight);
                            ll_ques_answer.getMeasuredHeight();
                            ll_ques_answer.getMeasuredHeightAndState();
                            int height = scrollView.getHeight();
                            int contentHeight = scrollView.getChildAt(0).getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
                            // Example: a 900 px scroll view holding content 1,200 px tall plus
                            // padding shows the see-more link; content that fits leaves it hidden.
                            if (height < contentHeight) {
                                tv_see_more.setVisibility(View.VISIBLE);
                                tv_see_more.setMovementMethod(LinkMovementMethod.getInstance());
                                androidx.compose.animation.c.f(tvQuestion, "maxLines", new int[]{7}, 0L);
                            } else {
                                androidx.compose.animation.c.f(tvQuestion, "maxLines", new int[]{500}, 100L);
                                tv_see_more.setVisibility(View.GONE);
                            }
                            // Questions of 4 lines or fewer never show "see more" and are enlarged
                            // to 23sp.
                            if (tvQuestion.getLineCount() <= 4) {
                                tv_see_more.setVisibility(View.GONE);
                                tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
                            }
                        }
                        tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // The see-more link's listener gets both the question view and the link itself.
                tv_see_more.setOnClickListener(new OptionTextClickListener(tvQuestion, tv_see_more));
            }
        }
        // The solution is loaded at build time even though its panel may stay hidden until
        // grading. The WebView path wraps it with buildHtml on the white background; the TextView
        // fallback handles the no-WebView layout.
        if (!TextUtils.isEmpty(question.getSolution())) {
            String solution = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
            if (wv_solution != null) {
                wv_solution.loadDataWithBaseURL("", buildHtml(solution, true), "text/html; charset=utf-8", "UTF-8", "");
                wv_solution.setWebViewClient(new SolutionWebViewClient());
            } else {
                androidx.appcompat.widget.N.setHtml(CommonUtil.Companion, solution, tv_solution);
            }
        }
        // Pure black without its alpha byte, in hex without leading zeros, e.g. 0xFF1A1A1A gives
        // "1a1a1a"; it colours every TextView option.
        String hexColor = Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
        Typeface robotoRegularFont = this.robotoRegularFont;
        // The same rendering applies to options A to E: TextView when the option has no
        // baseline-offset styles or images, or when the page has no WebView; WebView otherwise. An
        // empty option leaves its views untouched, and for C, D and E the whole row is hidden.
        if (!TextUtils.isEmpty(question.getOptionA())) {
            if ((!question.getOptionA().contains("vertical-align: baseline; bottom:") && !question.getOptionA().contains("vertical-align: baseline; top:") && !question.getOptionA().contains("<img")) || wv_optionA == null) {
                tvOptionA.setVisibility(View.VISIBLE);
                if (wv_optionA != null) {
                    wv_optionA.setVisibility(View.GONE);
                }
                // Newlines and p and br tags are stripped so the option renders as one inline run;
                // sub and sup are shrunk the same way as in the question.
                String html = question.getOptionA().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "").replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html.contains("<sub>")) {
                    tvOptionA.setTypeface(robotoRegularFont);
                }
                // The option HTML is wrapped in a span coloured with hexColor.
                tvOptionA.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + html + "</span>"));
            } else {
                buildHtml(question.getOptionA(), false);
                tvOptionA.setVisibility(View.GONE);
                wv_optionA.setVisibility(View.VISIBLE);
                // WebView options use buildHtml with false, the course_card background.
                wv_optionA.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionA(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wv_optionA.setWebViewClient(new OptionAWebViewClient());
                wv_optionA.setOnLongClickListener(new OptionALongClickListener());
            }
        }
        if (!TextUtils.isEmpty(question.getOptionB())) {
            if ((!question.getOptionB().contains("vertical-align: baseline; bottom:") && !question.getOptionB().contains("vertical-align: baseline; top:") && !question.getOptionB().contains("<img")) || wv_optionB == null) {
                tvOptionB.setVisibility(View.VISIBLE);
                if (wv_optionB != null) {
                    wv_optionB.setVisibility(View.GONE);
                }
                String html2 = question.getOptionB().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "").replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html2.contains("<sub>")) {
                    tvOptionB.setTypeface(robotoRegularFont);
                }
                tvOptionB.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + html2 + "</span>"));
            } else {
                tvOptionB.setVisibility(View.GONE);
                wv_optionB.setVisibility(View.VISIBLE);
                wv_optionB.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionB(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wv_optionB.setWebViewClient(new OptionBWebViewClient());
                wv_optionB.setOnLongClickListener(new OptionBLongClickListener());
            }
        }
        if (!TextUtils.isEmpty(question.getOptionC())) {
            if ((!question.getOptionC().contains("vertical-align: baseline; bottom:") && !question.getOptionC().contains("vertical-align: baseline; top:") && !question.getOptionC().contains("<img")) || wv_optionC == null) {
                tvOptionC.setVisibility(View.VISIBLE);
                if (wv_optionC != null) {
                    wv_optionC.setVisibility(View.GONE);
                }
                String html3 = question.getOptionC().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "").replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html3.contains("<sub>")) {
                    tvOptionC.setTypeface(robotoRegularFont);
                }
                tvOptionC.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + html3 + "</span>"));
            } else {
                tvOptionC.setVisibility(View.GONE);
                wv_optionC.setVisibility(View.VISIBLE);
                wv_optionC.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionC(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wv_optionC.setWebViewClient(new OptionCWebViewClient());
                wv_optionC.setOnLongClickListener(new OptionCLongClickListener());
            }
        } else {
            // Rows C, D and E are hidden when their option is empty; rows A and B are not hidden
            // here.
            llOptionCLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getOptionD())) {
            if ((!question.getOptionD().contains("vertical-align: baseline; bottom:") && !question.getOptionD().contains("vertical-align: baseline; top:") && !question.getOptionD().contains("<img")) || wv_optionD == null) {
                tvOptionD.setVisibility(View.VISIBLE);
                if (wv_optionD != null) {
                    wv_optionD.setVisibility(View.GONE);
                }
                String html4 = question.getOptionD().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "").replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html4.contains("<sub>")) {
                    tvOptionD.setTypeface(robotoRegularFont);
                }
                tvOptionD.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + html4 + "</span>"));
            } else {
                tvOptionD.setVisibility(View.GONE);
                wv_optionD.setVisibility(View.VISIBLE);
                wv_optionD.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionD(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wv_optionD.setWebViewClient(new OptionDWebViewClient());
                wv_optionD.setOnLongClickListener(new OptionDLongClickListener());
            }
        } else {
            llOptionDLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getOptionE())) {
            if ((!question.getOptionE().contains("vertical-align: baseline; bottom:") && !question.getOptionE().contains("vertical-align: baseline; top:") && !question.getOptionE().contains("<img")) || wv_optionE == null) {
                tvOptionE.setVisibility(View.VISIBLE);
                if (wv_optionE != null) {
                    wv_optionE.setVisibility(View.GONE);
                }
                String html5 = question.getOptionE().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "").replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                if (html5.contains("<sub>")) {
                    tvOptionE.setTypeface(robotoRegularFont);
                }
                tvOptionE.setText(Html.fromHtml("<span style=color:#" + hexColor + " !important;>" + html5 + "</span>"));
            } else {
                tvOptionE.setVisibility(View.GONE);
                wv_optionE.setVisibility(View.VISIBLE);
                wv_optionE.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionE(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wv_optionE.setWebViewClient(new OptionEWebViewClient());
                wv_optionE.setOnLongClickListener(new OptionELongClickListener());
            }
        } else {
            llOptionELayout.setVisibility(View.GONE);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
        // Each option row's listener gets the other four options' text, label and row views, its
        // own views, the Check button, this adapter, the question and whether the question is
        // single choice.
        llOptionALayout.setOnClickListener(new OptionAClickListener(blue_bg_selector, position, tvOptionB, tvOptionBLabel, tvOptionCLabel, tvOptionDLabel, tvOptionELabel, tvOptionC, tvOptionD, tvOptionE, tvOptionA, tvOptionALabel, btnCheck, this, question, llOptionBLayout, llOptionCLayout, llOptionDLayout, llOptionELayout, llOptionALayout, isSingleChoice));
        llOptionBLayout.setOnClickListener(new OptionBClickListener(blue_bg_selector, position, tvOptionA, tvOptionALabel, tvOptionCLabel, tvOptionDLabel, tvOptionELabel, tvOptionC, tvOptionD, tvOptionE, tvOptionB, tvOptionBLabel, btnCheck, this, question, llOptionALayout, llOptionCLayout, llOptionDLayout, llOptionELayout, llOptionBLayout, isSingleChoice));
        llOptionCLayout.setOnClickListener(new OptionCClickListener(blue_bg_selector, position, tvOptionA, tvOptionALabel, tvOptionB, tvOptionBLabel, tvOptionD, tvOptionDLabel, tvOptionE, tvOptionELabel, tvOptionC, tvOptionCLabel, btnCheck, this, question, llOptionALayout, llOptionBLayout, llOptionDLayout, llOptionELayout, llOptionCLayout, isSingleChoice));
        llOptionDLayout.setOnClickListener(new OptionDClickListener(blue_bg_selector, position, tvOptionA, tvOptionALabel, tvOptionB, tvOptionBLabel, tvOptionC, tvOptionCLabel, tvOptionE, tvOptionELabel, tvOptionD, tvOptionDLabel, btnCheck, this, question, llOptionALayout, llOptionBLayout, llOptionCLayout, llOptionELayout, llOptionDLayout, isSingleChoice));
        llOptionELayout.setOnClickListener(new OptionEClickListener(blue_bg_selector, position, tvOptionA, tvOptionALabel, tvOptionB, tvOptionBLabel, tvOptionC, tvOptionCLabel, tvOptionD, tvOptionDLabel, tvOptionE, tvOptionELabel, btnCheck, this, question, llOptionALayout, llOptionBLayout, llOptionCLayout, llOptionDLayout, llOptionELayout, isSingleChoice));
        // The watcher gets the question and the EditText, so typed answers can be recorded against
        // this question.
        et_answer.addTextChangedListener(new AnswerTextWatcher(question, et_answer));
        // In grading mode the mark icon is hidden and the minus-marks label is pinned with rule
        // 21, RelativeLayout.ALIGN_PARENT_END, to fill that spot; markButtonHidden does the same
        // below.
        if (showDifficulty) {
            ivMarkFORreview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMarksForIncorrect.getLayoutParams();
            layoutParams.addRule(21);
            tvMarksForIncorrect.setLayoutParams(layoutParams);
        }
        if (this.markButtonHidden) {
            ivMarkFORreview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvMarksForIncorrect.getLayoutParams();
            layoutParams2.addRule(21);
            tvMarksForIncorrect.setLayoutParams(layoutParams2);
        }
        // Toggles mark-for-review locally first, then tries to sync it to the server.
        ivMarkFORreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                QuizQuestionAdapter.this.analytics.logEvent("TestScr_mark_for_review", null);
                // Marked or unmarked is decided by the button label, not by
                // question.getMarkedForReview().
                boolean isUnmarked = tvMark.getText().toString().equalsIgnoreCase("Mark for review");
                int is_marked = 1;
                if (isUnmarked) {
                    question.setMarkedForReview("1");
                    tvMark.setText(R.string.marked);
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
                    ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
                    tvmarked.setVisibility(View.VISIBLE);
                    tvmarked.setText(R.string.marked_for_review);
                    // The "marked" notice disappears after 1200 ms; the "Unmarked" notice below
                    // after 1000 ms. Both stay in layout as INVISIBLE.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            tvmarked.setVisibility(View.INVISIBLE);
                        }
                    }, 1200L);
                } else if (tvMark.getText().equals("Marked")) {
                    question.setMarkedForReview("0");
                    tvmarked.setText("Unmarked");
                    tvmarked.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            tvmarked.setVisibility(View.INVISIBLE);
                        }
                    }, 1000L);
                    tvMark.setText(R.string.mark_for_review);
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    ivMarkFORreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
                    is_marked = 0;
                }
                // The server call is skipped when offline or when no quiz id was given; the local
                // mark stays changed either way.
                if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                    return;
                }
                String quizId = QuizQuestionAdapter.this.quizId;
                if (TextUtils.isEmpty(quizId)) {
                    return;
                }
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(quizId, "quizid");
                builder.add(question.getQuestionId(), "QuestionId");
                // Sent as 1 when the question was just marked and 0 when just unmarked.
                builder.add(is_marked, "selectedValue");
                builder.add(QuizQuestionAdapter.this.userCache.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(builder);
                // The request is asynchronous; MarkForReviewCallback gets the activity, an event
                // name and the request parameters as a string.
                RestClient.getApi().markForReview(commonParams.getMap()).enqueue(new MarkForReviewCallback(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()));
            }
        });
        tvDiscuss.setOnClickListener(new DiscussClickListener(this, question));
        // The Check listener receives every view it may restyle on grading, including the option
        // rows, status labels, answer box, solution views and scroll container.
        CheckAnswerClickListener checkAnswerClickListener = new CheckAnswerClickListener(this, question, tvCountDownTimer, btnCheck, ll_practiceButtonLayout, onetimeButtonLayout, ll_question_answer, llOptionALayout, tvOptionA, tvOptionALabel, llOptionBLayout, blue_bg_selector, llOptionCLayout, llOptionDLayout, llOptionELayout, tvOptionAStatus, tvOptionB, tvOptionBLabel, tvOptionBStatus, tvOptionC, tvOptionCLabel, tvOptionCStatus, tvOptionD, tvOptionDLabel, tvOptionDStatus, tvOptionE, tvOptionELabel, tvOptionEStatus, et_answer, ll_solution, wv_solution, tv_report_ques, scrollView, ll_question_layout, tv_solution, tvDifficultyLevel);
        btnCheck.setOnClickListener(checkAnswerClickListener);
        Handler handler = this.handler;
        Typeface latoBlack = this.latoBlackFont;
        // A non-empty selected answer takes priority over a saved answer; only one of the two
        // branches below runs.
        if (!TextUtils.isEmpty(question.getSelectedAnswer())) {
            String answer = question.getSelectedAnswer();
            // Letters are matched without case, so an answer of "ac" or "AC" restores both A and
            // C.
            if (answer.contains("A") || answer.contains("a")) {
                tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                tvOptionALabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionALabel, llOptionALayout, true);
            }
            if (answer.contains("B") || answer.contains("b")) {
                tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                tvOptionBLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionBLabel, llOptionBLayout, true);
            }
            if (answer.contains("C") || answer.contains("c")) {
                tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                tvOptionCLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionCLabel, llOptionCLayout, true);
            }
            if (answer.contains("D") || answer.contains("d")) {
                tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                tvOptionDLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionDLabel, llOptionDLayout, true);
            }
            if (answer.contains("E") || answer.contains("e")) {
                tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                tvOptionELabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionELabel, llOptionELayout, true);
            }
            // For text and numeric types (3 and above) the answer is put back in the EditText with
            // the cursor at the end.
            if (!answer.trim().isEmpty() && questionType[0] >= 3) {
                et_answer.setText(answer);
                et_answer.setSelection(answer.length());
            }
            // Immediate-grading mode: the answer is graded as soon as the page is built, with no
            // Check press needed.
            if (showDifficulty) {
                String givenAnswer = question.getSelectedAnswer();
                btnCheck.setVisibility(View.GONE);
                ll_practiceButtonLayout.setVisibility(View.VISIBLE);
                onetimeButtonLayout.setVisibility(View.GONE);
                int answerType = question.getQuestionType();
                // Every type except single choice reveals the answer panel.
                if (answerType != 1) {
                    ll_question_answer.setVisibility(View.VISIBLE);
                }
                QuizListener quizListener = this.listener;
                if (quizListener != null) {
                    quizListener.onQuestionRendered();
                }
                // Green by default; in type 2 grading it is switched to red for a wrong answer so
                // every selected option shows red.
                int markColor = this.greenColor;
                if (answerType == 1) {
                    int background;
                    int statusText;
                    boolean wrongAnswer;
                    // Single-choice grading compares the whole answer ignoring case, e.g. "b"
                    // against "B" counts as correct.
                    if (givenAnswer.equalsIgnoreCase(question.getCorrectAnswer())) {
                        background = R.drawable.green_border;
                        statusText = R.string.correct_answer_emoji;
                        // Status is written only when none is set yet, so the first verdict (5 or
                        // 55) sticks when a page is rebuilt.
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(5);
                        }
                        // In practice mode a correct answer takes the question back out of
                        // incorrectQuestions.
                        if (practiceMode) {
                            incorrectQuestions.remove(question.getQuestionId());
                        }
                        // Marks obtained are parsed from the question's string field, e.g. "4"
                        // gives 4.0.
                        question.setMarksObtained(Double.parseDouble(question.getMarksForCorrect()));
                        selectedColor = markColor;
                        wrongAnswer = false;
                    } else {
                        background = R.drawable.button_rounded_corner_red;
                        statusText = R.string.your_answer_emoji;
                        // Outside practice mode a wrong answer is recorded once per question id.
                        if (!practiceMode && !incorrectQuestions.containsKey(question.getQuestionId())) {
                            incorrectQuestions.put(question.getQuestionId(), question);
                        }
                        // The incorrect marks are negated, e.g. "0.25" gives -0.25.
                        question.setMarksObtained(0.0 - Double.parseDouble(question.getMarksForIncorrect()));
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(55);
                        }
                        wrongAnswer = true;
                    }
                    // Each matched letter paints its row with the verdict background and resets
                    // the other four rows to the blue selector and unselected; with one letter in
                    // the answer, exactly one row stays highlighted.
                    if (givenAnswer.contains("A")) {
                        llOptionALayout.setBackgroundResource(background);
                        tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionA, selectedColor, tvOptionALabel, latoBlack, selectedColor);
                        llOptionALayout.setSelected(true);
                        tvOptionALabel.setVisibility(View.GONE);
                        // The option's letter label is hidden and restored by ShowLabelTaskA 3 s
                        // later; the other options do the same with their own tasks.
                        handler.postDelayed(new ShowLabelTaskA(tvOptionALabel), 3000L);
                        llOptionBLayout.setBackgroundResource(blue_bg_selector);
                        llOptionCLayout.setBackgroundResource(blue_bg_selector);
                        llOptionDLayout.setBackgroundResource(blue_bg_selector);
                        llOptionELayout.setBackgroundResource(blue_bg_selector);
                        llOptionBLayout.setSelected(false);
                        llOptionCLayout.setSelected(false);
                        llOptionDLayout.setSelected(false);
                        llOptionELayout.setSelected(false);
                        // The status line under the chosen option shows the correct or your-answer
                        // text chosen above.
                        tvOptionAStatus.setText(statusText);
                        tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("B")) {
                        llOptionBLayout.setBackgroundResource(background);
                        tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionB, selectedColor, tvOptionBLabel, latoBlack, selectedColor);
                        llOptionBLayout.setSelected(true);
                        tvOptionBLabel.setVisibility(View.GONE);
                        handler.postDelayed(new ShowLabelTaskB(tvOptionBLabel), 3000L);
                        llOptionALayout.setBackgroundResource(blue_bg_selector);
                        llOptionCLayout.setBackgroundResource(blue_bg_selector);
                        llOptionDLayout.setBackgroundResource(blue_bg_selector);
                        llOptionELayout.setBackgroundResource(blue_bg_selector);
                        llOptionALayout.setSelected(false);
                        llOptionCLayout.setSelected(false);
                        llOptionDLayout.setSelected(false);
                        llOptionELayout.setSelected(false);
                        tvOptionBStatus.setText(statusText);
                        tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("C")) {
                        llOptionCLayout.setBackgroundResource(background);
                        tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionC, selectedColor, tvOptionCLabel, latoBlack, selectedColor);
                        llOptionCLayout.setSelected(true);
                        tvOptionCLabel.setVisibility(View.GONE);
                        handler.postDelayed(new ShowLabelTaskC(tvOptionCLabel), 3000L);
                        llOptionALayout.setBackgroundResource(blue_bg_selector);
                        llOptionBLayout.setBackgroundResource(blue_bg_selector);
                        llOptionDLayout.setBackgroundResource(blue_bg_selector);
                        llOptionELayout.setBackgroundResource(blue_bg_selector);
                        llOptionALayout.setSelected(false);
                        llOptionBLayout.setSelected(false);
                        llOptionDLayout.setSelected(false);
                        llOptionELayout.setSelected(false);
                        tvOptionCStatus.setText(statusText);
                        tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("D")) {
                        llOptionDLayout.setBackgroundResource(background);
                        tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionD, selectedColor, tvOptionDLabel, latoBlack, selectedColor);
                        llOptionDLayout.setSelected(true);
                        tvOptionDLabel.setVisibility(View.GONE);
                        handler.postDelayed(new ShowLabelTaskD(tvOptionDLabel), 3000L);
                        llOptionALayout.setBackgroundResource(blue_bg_selector);
                        llOptionBLayout.setBackgroundResource(blue_bg_selector);
                        llOptionCLayout.setBackgroundResource(blue_bg_selector);
                        llOptionELayout.setBackgroundResource(blue_bg_selector);
                        llOptionALayout.setSelected(false);
                        llOptionBLayout.setSelected(false);
                        llOptionCLayout.setSelected(false);
                        llOptionELayout.setSelected(false);
                        tvOptionDStatus.setText(statusText);
                        tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("E")) {
                        llOptionELayout.setBackgroundResource(background);
                        tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionE, selectedColor, tvOptionELabel, latoBlack, selectedColor);
                        llOptionELayout.setSelected(true);
                        tvOptionELabel.setVisibility(View.GONE);
                        handler.postDelayed(new ShowLabelTaskE(tvOptionELabel), 3000L);
                        llOptionALayout.setBackgroundResource(blue_bg_selector);
                        llOptionBLayout.setBackgroundResource(blue_bg_selector);
                        llOptionCLayout.setBackgroundResource(blue_bg_selector);
                        llOptionDLayout.setBackgroundResource(blue_bg_selector);
                        llOptionALayout.setSelected(false);
                        llOptionBLayout.setSelected(false);
                        llOptionCLayout.setSelected(false);
                        llOptionDLayout.setSelected(false);
                        tvOptionEStatus.setText(statusText);
                        tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    // After a wrong single-choice answer, the correct options are also outlined in
                    // green with the correct-answer status.
                    if (wrongAnswer) {
                        // Also mark the correct options
                        int greenBorder = R.drawable.green_border;
                        String correctAnswer = question.getCorrectAnswer();
                        if (correctAnswer.contains("A") || correctAnswer.contains("a")) {
                            llOptionALayout.setBackgroundResource(greenBorder);
                            tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                            androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionA, markColor, tvOptionALabel, latoBlack, markColor);
                            llOptionALayout.setSelected(true);
                            tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (correctAnswer.contains("B") || correctAnswer.contains("b")) {
                            llOptionBLayout.setBackgroundResource(greenBorder);
                            tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                            androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionB, markColor, tvOptionBLabel, latoBlack, markColor);
                            llOptionBLayout.setSelected(true);
                            tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (correctAnswer.contains("C") || correctAnswer.contains("c")) {
                            llOptionCLayout.setBackgroundResource(greenBorder);
                            tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                            androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionC, markColor, tvOptionCLabel, latoBlack, markColor);
                            llOptionCLayout.setSelected(true);
                            tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (correctAnswer.contains("D") || correctAnswer.contains("d")) {
                            llOptionDLayout.setBackgroundResource(greenBorder);
                            tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                            androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionD, markColor, tvOptionDLabel, latoBlack, markColor);
                            llOptionDLayout.setSelected(true);
                            tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (correctAnswer.contains("E") || correctAnswer.contains("e")) {
                            llOptionELayout.setBackgroundResource(greenBorder);
                            tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                            androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionE, markColor, tvOptionELabel, latoBlack, markColor);
                            llOptionELayout.setSelected(true);
                            tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    // Click listeners are removed so a graded question cannot be answered again on
                    // this page.
                    llOptionALayout.setOnClickListener(null);
                    llOptionBLayout.setOnClickListener(null);
                    llOptionCLayout.setOnClickListener(null);
                    llOptionDLayout.setOnClickListener(null);
                    llOptionELayout.setOnClickListener(null);
                } else if (answerType == 2) {
                    int background;
                    int statusText;
                    // Multiple-choice answers must match the key as a whole string, ignoring case,
                    // e.g. "AC" against "ac" is correct while "CA" is wrong. Only the selected
                    // options are painted; the correct ones are not marked here.
                    if (givenAnswer.equalsIgnoreCase(question.getCorrectAnswer())) {
                        question.setMarksObtained(Double.parseDouble(question.getMarksForCorrect()));
                        background = R.drawable.green_border;
                        statusText = R.string.correct_answer_emoji;
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(5);
                        }
                    } else {
                        question.setMarksObtained(0.0 - Double.parseDouble(question.getMarksForIncorrect()));
                        background = R.drawable.button_rounded_corner_red;
                        statusText = R.string.your_answer_emoji;
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(55);
                        }
                        markColor = selectedColor;
                    }
                    if (givenAnswer.contains("A") || givenAnswer.contains("a")) {
                        llOptionALayout.setBackgroundResource(background);
                        tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionA, markColor, tvOptionALabel, latoBlack, markColor);
                        llOptionALayout.setSelected(true);
                        tvOptionAStatus.setText(statusText);
                        tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("B") || givenAnswer.contains("b")) {
                        llOptionBLayout.setBackgroundResource(background);
                        tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionB, markColor, tvOptionBLabel, latoBlack, markColor);
                        llOptionBLayout.setSelected(true);
                        tvOptionBStatus.setText(statusText);
                        tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("C") || givenAnswer.contains("c")) {
                        llOptionCLayout.setBackgroundResource(background);
                        tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionC, markColor, tvOptionCLabel, latoBlack, markColor);
                        llOptionCLayout.setSelected(true);
                        tvOptionCStatus.setText(statusText);
                        tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("D") || givenAnswer.contains("d")) {
                        llOptionDLayout.setBackgroundResource(background);
                        tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionD, markColor, tvOptionDLabel, latoBlack, markColor);
                        llOptionDLayout.setSelected(true);
                        tvOptionDStatus.setText(statusText);
                        tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (givenAnswer.contains("E") || givenAnswer.contains("e")) {
                        llOptionELayout.setBackgroundResource(background);
                        tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                        androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionE, markColor, tvOptionELabel, latoBlack, markColor);
                        llOptionELayout.setSelected(true);
                        tvOptionEStatus.setText(statusText);
                        tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    llOptionALayout.setOnClickListener(null);
                    llOptionBLayout.setOnClickListener(null);
                    llOptionCLayout.setOnClickListener(null);
                    llOptionDLayout.setOnClickListener(null);
                    llOptionELayout.setOnClickListener(null);
                } else if (answerType == 3) {
                    int background;
                    // Free text is compared after trimming and ignoring case, e.g. " Paris "
                    // matches "paris".
                    if (givenAnswer.trim().equalsIgnoreCase(question.getCorrectAnswer().trim())) {
                        question.setMarksObtained(Double.parseDouble(question.getMarksForCorrect()));
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(5);
                        }
                        background = R.drawable.green_border;
                    } else {
                        question.setMarksObtained(0.0 - Double.parseDouble(question.getMarksForIncorrect()));
                        background = R.drawable.button_rounded_corner_red;
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(55);
                        }
                    }
                    // The answer box shows the verdict colour and is locked against further edits.
                    et_answer.setBackgroundResource(background);
                    et_answer.setEnabled(false);
                    et_answer.setFocusable(false);
                } else if (answerType == 4) {
                    // Numbers are compared as doubles, so "2.50" and "2.5" both parse to 2.5 and
                    // match. Any value that isNumeric rejects is treated as 0.0.
                    double expected = CommonUtil.Companion.isNumeric(question.getCorrectAnswer()) ? Double.parseDouble(question.getCorrectAnswer()) : 0.0;
                    int background;
                    if ((CommonUtil.Companion.isNumeric(givenAnswer) ? Double.parseDouble(givenAnswer) : 0.0) == expected) {
                        question.setMarksObtained(Double.parseDouble(question.getMarksForCorrect()));
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(5);
                        }
                        background = R.drawable.green_border;
                    } else {
                        question.setMarksObtained(0.0 - Double.parseDouble(question.getMarksForIncorrect()));
                        background = R.drawable.button_rounded_corner_red;
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(55);
                        }
                    }
                    et_answer.setBackgroundResource(background);
                    et_answer.setEnabled(false);
                    et_answer.setFocusable(false);
                } else if (answerType == 5) {
                    // The key is "lower,upper" and the range is inclusive. For "1.5,2.5", a given
                    // 2.5 is correct and 2.6 is wrong.
                    String[] range = question.getCorrectAnswer().split(",");
                    double lower = CommonUtil.Companion.isNumeric(range[0]) ? Double.parseDouble(range[0]) : 0.0;
                    double upper = range.length > 1 && CommonUtil.Companion.isNumeric(range[1]) ? Double.parseDouble(range[1]) : 0.0;
                    double given;
                    if (CommonUtil.Companion.isNumeric(givenAnswer)) {
                        given = Double.parseDouble(givenAnswer);
                    } else {
                        given = 0.0;
                    }
                    int background;
                    if (lower <= given && upper >= given) {
                        question.setMarksObtained(Double.parseDouble(question.getMarksForCorrect()));
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(5);
                        }
                        background = R.drawable.green_border;
                    } else {
                        question.setMarksObtained(0.0 - Double.parseDouble(question.getMarksForIncorrect()));
                        background = R.drawable.button_rounded_corner_red;
                        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
                            question.setResultStatus(55);
                        }
                    }
                    et_answer.setBackgroundResource(background);
                    et_answer.setEnabled(false);
                    et_answer.setFocusable(false);
                }
                // With a solution, the panel is revealed; on the WebView path the report link also
                // appears and the page scrolls 600 ms later via SolutionScrollTask.
                if (!TextUtils.isEmpty(question.getSolution())) {
                    ll_solution.setVisibility(View.VISIBLE);
                    String solution = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    if (wv_solution != null) {
                        buildHtml(solution, true);
                        wv_solution.setVisibility(View.VISIBLE);
                        tv_report_ques.setVisibility(View.VISIBLE);
                        handler.postDelayed(new SolutionScrollTask(scrollView, ll_question_layout), 600L);
                    } else {
                        tv_solution.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_solution.setVisibility(View.GONE);
                }
                // hideExtras forces the report link visible once a question is graded.
                if (hideExtras) {
                    tv_report_ques.setVisibility(View.VISIBLE);
                }
                // Difficulty 1, 2 and 3 get the easy, medium and hard icons; 0 hides the label,
                // and any other value shows the label without an icon.
                if (showDifficulty && question.getDifficultyLevel() != 0) {
                    tvDifficultyLevel.setVisibility(View.VISIBLE);
                    tvDifficultyLevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
                    int level = question.getDifficultyLevel();
                    if (level == 1) {
                        tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                    } else if (level == 2) {
                        tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                    } else if (level == 3) {
                        tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                    }
                } else {
                    tvDifficultyLevel.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(question.getSavedAnswer())) {
            String savedAnswer = question.getSavedAnswer();
            // The value "n", in either case, means nothing was saved, so no option is restored.
            if (savedAnswer != null && !savedAnswer.equalsIgnoreCase("n")) {
                if (savedAnswer.contains("A") || savedAnswer.contains("a")) {
                    tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                    tvOptionALabel.setTypeface(latoBlack);
                    androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionALabel, llOptionALayout, true);
                }
                if (savedAnswer.contains("B") || savedAnswer.contains("b")) {
                    tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                    tvOptionBLabel.setTypeface(latoBlack);
                    androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionBLabel, llOptionBLayout, true);
                }
                if (savedAnswer.contains("C") || savedAnswer.contains("c")) {
                    tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                    tvOptionCLabel.setTypeface(latoBlack);
                    androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionCLabel, llOptionCLayout, true);
                }
                if (savedAnswer.contains("D") || savedAnswer.contains("d")) {
                    tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                    tvOptionDLabel.setTypeface(latoBlack);
                    androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionDLabel, llOptionDLayout, true);
                }
                if (savedAnswer.contains("E") || savedAnswer.contains("e")) {
                    tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                    tvOptionELabel.setTypeface(latoBlack);
                    androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionELabel, llOptionELayout, true);
                }
                // Saved text answers are restored and locked, unlike selected answers, which stay
                // editable.
                if (!savedAnswer.trim().isEmpty() && questionType[0] >= 3) {
                    et_answer.setText(savedAnswer);
                    et_answer.setSelection(savedAnswer.length());
                    et_answer.setEnabled(false);
                    et_answer.setFocusable(false);
                }
            }
            // A single-choice page with a saved answer in grading mode is checked automatically by
            // simulating a Check press.
            if (isSingleChoice && showDifficulty) {
                btnCheck.performClick();
            }
        }
        questions.set(position, question);
        // Outside both grading and practice modes, only the one-time button layout is shown.
        if (!showDifficulty && !practiceMode) {
            btnCheck.setVisibility(View.GONE);
            ll_practiceButtonLayout.setVisibility(View.GONE);
            onetimeButtonLayout.setVisibility(View.VISIBLE);
        } else {
            tvDiscuss.setVisibility(View.GONE);
            // Single-choice pages need no Check button in these modes; every other type keeps it.
            if (isSingleChoice) {
                btnCheck.setVisibility(View.GONE);
            } else {
                btnCheck.setVisibility(View.VISIBLE);
            }
            // A one-letter key is shown in lowercase, e.g. "B" displays as "b"; longer keys are
            // shown as stored.
            if (!TextUtils.isEmpty(question.getCorrectAnswer()) && question.getCorrectAnswer().length() == 1) {
                tvCorrectAnswer.setText(question.getCorrectAnswer().toLowerCase());
            } else {
                tvCorrectAnswer.setText(question.getCorrectAnswer());
            }
            // The practice button row appears once an answer is selected; before that the one-time
            // row is shown.
            if (!TextUtils.isEmpty(question.getSelectedAnswer())) {
                ll_practiceButtonLayout.setVisibility(View.VISIBLE);
                onetimeButtonLayout.setVisibility(View.GONE);
            } else {
                ll_practiceButtonLayout.setVisibility(View.GONE);
                onetimeButtonLayout.setVisibility(View.VISIBLE);
            }
        }
        // The submit card appears only on the last page, when extras are not hidden and either
        // grading mode is off or the mark button is hidden.
        if (!hideExtras && position == getCount() - 1 && (!showDifficulty || this.markButtonHidden)) {
            cvSubmit.setVisibility(View.VISIBLE);
            this.analytics.logEvent("TestScr_submit_btn_view", null);
            cvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    ((Vibrator) activity.getSystemService("vibrator")).vibrate(70L);
                    QuizQuestionAdapter.this.analytics.logEvent("TestScr_submit_btn_click", null);
                    QuizListener quizListener = QuizQuestionAdapter.this.listener;
                    if (quizListener != null) {
                        quizListener.onSubmitRequested();
                    }
                }
            });
        } else {
            cvSubmit.setVisibility(View.GONE);
        }
        // The page is added to the pager and recorded by position; append replaces any view
        // already stored for that position.
        container.addView(this.currentItemView);
        this.itemViews.append(position, this.currentItemView);
        return this.currentItemView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are their own keys, since instantiateItem returns the page view itself.
        return view == obj;
    }

    /**
     * Wraps content in a page that loads Lato Regular from the app assets and forces pure black
     * text. isSpecialContext picks the screen_bg_white background, otherwise course_card. As a
     * last step, any "#0;" in the finished page, including inside the supplied content, becomes
     * "#000;".
     */
    public final String buildHtml(String htmlContent, boolean isSpecialContext) {
        int backgroundColor = isSpecialContext ? R.color.screen_bg_white : R.color.course_card;
        return ("<html><style type=\"text/css\">@font-face {\n    font-family: MyFont;\n    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n} p {\nbackground-color: #"
                + Integer.toHexString(ContextCompat.getColor(this.activity, backgroundColor) & 0xffffff)
                + " !important;} * ,body {color: #"
                + Integer.toHexString(ContextCompat.getColor(this.activity, R.color.pure_black) & 0xffffff)
                + " !important; background-color: #"
                + Integer.toHexString(ContextCompat.getColor(this.activity, isSpecialContext ? R.color.screen_bg_white : R.color.course_card) & 0xffffff)
                + " !important;},li span { color:#"
                + Integer.toHexString(ContextCompat.getColor(this.activity, R.color.pure_black) & 0xffffff)
                + " !important; } </style><body>" + htmlContent + "</body></html>").replace("#0;", "#000;");
    }

    public final boolean isCalculatorEnabled() {
        return this.calculatorEnabled;
    }

    public final boolean isReferenceDataEnabled() {
        return this.referenceDataEnabled;
    }

    /**
     * Bold counterpart of getRegularTypeface: Roboto Bold for content with a "<sub>" tag, Lato
     * Bold otherwise or when null or empty.
     */
    public final Typeface getQuestionTypeface(String content) {
        if (TextUtils.isEmpty(content) || !content.contains("<sub>")) {
            return this.latoBoldFont;
        }
        return this.robotoBoldFont;
    }

    /**
     * Ends a question's turn. The answered page is revealed only when answered is true, but the
     * streak counter is reset in both cases.
     */
    public final void finishQuestion(int questionIndex, boolean answered) {
        if (answered) {
            showAnsweredState(questionIndex);
        }
        this.consecutiveCorrect = 0;
    }

    /**
     * Reveals the result on a page already built by instantiateItem; the view is taken from
     * itemViews, so the page must still be recorded there. It shows the solution and correct
     * options, locks the options, fades the page in and scrolls after a second.
     */
    public final void showAnsweredState(int questionIndex) {
        View itemView = this.itemViews.get(questionIndex);
        Question question = this.questions.get(questionIndex);
        TextView tvOptionA = (TextView) itemView.findViewById(R.id.tvOptionA);
        TextView tvOptionB = (TextView) itemView.findViewById(R.id.tvOptionB);
        TextView tvOptionC = (TextView) itemView.findViewById(R.id.tvOptionC);
        TextView tvOptionD = (TextView) itemView.findViewById(R.id.tvOptionD);
        TextView tvOptionE = (TextView) itemView.findViewById(R.id.tvOptionE);
        LinearLayout llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
        TextView tvmarked = (TextView) itemView.findViewById(R.id.tvmarked);
        LinearLayout llMain2 = (LinearLayout) itemView.findViewById(R.id.llMain);
        TextView tvOptionALabel = (TextView) itemView.findViewById(R.id.tvOptionALabel);
        TextView tvOptionBLabel = (TextView) itemView.findViewById(R.id.tvOptionBLabel);
        TextView tvOptionCLabel = (TextView) itemView.findViewById(R.id.tvOptionCLabel);
        TextView tvOptionDLabel = (TextView) itemView.findViewById(R.id.tvOptionDLabel);
        TextView tvOptionELabel = (TextView) itemView.findViewById(R.id.tvOptionELabel);
        TextView tvOptionAStatus = (TextView) itemView.findViewById(R.id.tvOptionAStatus);
        TextView tvOptionBStatus = (TextView) itemView.findViewById(R.id.tvOptionBStatus);
        TextView tvOptionCStatus = (TextView) itemView.findViewById(R.id.tvOptionCStatus);
        TextView tvOptionDStatus = (TextView) itemView.findViewById(R.id.tvOptionDStatus);
        TextView tvOptionEStatus = (TextView) itemView.findViewById(R.id.tvOptionEStatus);
        View tv_solution = (TextView) itemView.findViewById(R.id.tvSolution);
        WebView wv_solution = (WebView) itemView.findViewById(R.id.wvSolution);
        TextView tvDifficultyLevel = (TextView) itemView.findViewById(R.id.tvDifficultyLevel);
        this.submitButton = (TextView) itemView.findViewById(R.id.tvSubmit);
        TapAwareLinearLayout llOptionALayout = (TapAwareLinearLayout) itemView.findViewById(R.id.llOptionALayout);
        TapAwareLinearLayout llOptionBLayout = (TapAwareLinearLayout) itemView.findViewById(R.id.llOptionBLayout);
        TapAwareLinearLayout llOptionCLayout = (TapAwareLinearLayout) itemView.findViewById(R.id.llOptionCLayout);
        TapAwareLinearLayout llOptionDLayout = (TapAwareLinearLayout) itemView.findViewById(R.id.llOptionDLayout);
        TapAwareLinearLayout llOptionELayout = (TapAwareLinearLayout) itemView.findViewById(R.id.llOptionELayout);
        View ll_solution = (LinearLayout) itemView.findViewById(R.id.llSolution);
        View ll_question_answer = (LinearLayout) itemView.findViewById(R.id.llAnswer);
        View onetimeButtonLayout = (LinearLayout) itemView.findViewById(R.id.llOneTimeButtonLayout);
        View ll_practiceButtonLayout = (LinearLayout) itemView.findViewById(R.id.llPracticeButtonLayout);
        View btnCheck = (TextView) itemView.findViewById(R.id.btnCheck);
        NestedScrollView scrollView = (NestedScrollView) itemView.findViewById(R.id.scrollView);
        LinearLayout ll_question_layout = (LinearLayout) itemView.findViewById(R.id.llQuestionLayout);
        View tv_report_ques = (TextView) itemView.findViewById(R.id.tvReportQues);
        // hideExtras forces the report link visible, as on graded pages.
        if (this.hideExtras) {
            tv_report_ques.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(question.getSolution())) {
            ll_solution.setVisibility(View.VISIBLE);
            if (wv_solution != null) {
                // Pinch zoom is enabled for the solution WebView without on-screen zoom buttons.
                wv_solution.getSettings().setSupportZoom(true);
                wv_solution.getSettings().setBuiltInZoomControls(true);
                wv_solution.getSettings().setDisplayZoomControls(false);
                wv_solution.setVisibility(View.VISIBLE);
                tv_report_ques.setVisibility(View.VISIBLE);
            } else {
                tv_solution.setVisibility(View.VISIBLE);
            }
        } else {
            ll_solution.setVisibility(View.GONE);
        }
        HashMap<String, Question> incorrectQuestions = this.incorrectQuestions;
        // The question is added to incorrectQuestions if absent, whatever the mode, unlike the
        // grading in instantiateItem.
        if (!incorrectQuestions.containsKey(question.getQuestionId())) {
            incorrectQuestions.put(question.getQuestionId(), question);
        }
        // Switches the page to its answered layout, with the practice buttons instead of Check.
        btnCheck.setVisibility(View.GONE);
        ll_practiceButtonLayout.setVisibility(View.VISIBLE);
        onetimeButtonLayout.setVisibility(View.GONE);
        int answerType = question.getQuestionType();
        if (answerType != 1) {
            ll_question_answer.setVisibility(View.VISIBLE);
        }
        QuizListener quizListener = this.listener;
        if (quizListener != null) {
            quizListener.onQuestionRendered();
        }
        Typeface latoBlack = this.latoBlackFont;
        int markColor = this.greenColor;
        // For both choice types the correct options get the green outline and the correct-answer
        // status.
        if (answerType == 1 || answerType == 2) {
            // Mark the correct options
            int greenBorder = R.drawable.green_border;
            String correctAnswer = question.getCorrectAnswer();
            if (correctAnswer.contains("A") || correctAnswer.contains("a")) {
                llOptionALayout.setBackgroundResource(greenBorder);
                tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionA, markColor, tvOptionALabel, latoBlack, markColor);
                llOptionALayout.setSelected(true);
                tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                tvOptionAStatus.setVisibility(View.VISIBLE);
            }
            if (correctAnswer.contains("B") || correctAnswer.contains("b")) {
                llOptionBLayout.setBackgroundResource(greenBorder);
                tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionB, markColor, tvOptionBLabel, latoBlack, markColor);
                llOptionBLayout.setSelected(true);
                tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                tvOptionBStatus.setVisibility(View.VISIBLE);
            }
            if (correctAnswer.contains("C") || correctAnswer.contains("c")) {
                llOptionCLayout.setBackgroundResource(greenBorder);
                tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionC, markColor, tvOptionCLabel, latoBlack, markColor);
                llOptionCLayout.setSelected(true);
                tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                tvOptionCStatus.setVisibility(View.VISIBLE);
            }
            if (correctAnswer.contains("D") || correctAnswer.contains("d")) {
                llOptionDLayout.setBackgroundResource(greenBorder);
                tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionD, markColor, tvOptionDLabel, latoBlack, markColor);
                llOptionDLayout.setSelected(true);
                tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                tvOptionDStatus.setVisibility(View.VISIBLE);
            }
            if (correctAnswer.contains("E") || correctAnswer.contains("e")) {
                llOptionELayout.setBackgroundResource(greenBorder);
                tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                androidx.privacysandbox.ads.adservices.java.internal.a.colorOption(tvOptionE, markColor, tvOptionELabel, latoBlack, markColor);
                llOptionELayout.setSelected(true);
                tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                tvOptionEStatus.setVisibility(View.VISIBLE);
            }
        }
        // For multiple choice the user's own selections are restyled with pure black labels,
        // matched without case, and the rows are locked.
        if (answerType == 2) {
            String selectedAnswer = question.getSelectedAnswer();
            Activity activity = this.activity;
            if (selectedAnswer.contains("A") || selectedAnswer.contains("a")) {
                tvOptionA.setTypeface(getQuestionTypeface(question.getOptionA()));
                tvOptionALabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionALabel, llOptionALayout, true);
            }
            if (selectedAnswer.contains("B") || selectedAnswer.contains("b")) {
                tvOptionB.setTypeface(getQuestionTypeface(question.getOptionB()));
                tvOptionBLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionBLabel, llOptionBLayout, true);
            }
            if (selectedAnswer.contains("C") || selectedAnswer.contains("c")) {
                tvOptionC.setTypeface(getQuestionTypeface(question.getOptionC()));
                tvOptionCLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionCLabel, llOptionCLayout, true);
            }
            if (selectedAnswer.contains("D") || selectedAnswer.contains("d")) {
                tvOptionD.setTypeface(getQuestionTypeface(question.getOptionD()));
                tvOptionDLabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionDLabel, llOptionDLayout, true);
            }
            if (selectedAnswer.contains("E") || selectedAnswer.contains("e")) {
                tvOptionE.setTypeface(getQuestionTypeface(question.getOptionE()));
                tvOptionELabel.setTypeface(latoBlack);
                androidx.activity.b.colorLabelAndSelect(activity, R.color.pure_black, tvOptionELabel, llOptionELayout, true);
            }
            llOptionALayout.setOnClickListener(null);
            llOptionBLayout.setOnClickListener(null);
            llOptionCLayout.setOnClickListener(null);
            llOptionDLayout.setOnClickListener(null);
            llOptionELayout.setOnClickListener(null);
        }
        // Same difficulty display as in instantiateItem.
        if (this.showDifficulty && question.getDifficultyLevel() != 0) {
            tvDifficultyLevel.setVisibility(View.VISIBLE);
            tvDifficultyLevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
            int level = question.getDifficultyLevel();
            if (level == 1) {
                tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
            } else if (level == 2) {
                tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
            } else if (level == 3) {
                tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
            }
        } else {
            tvDifficultyLevel.setVisibility(View.GONE);
        }
        // Listeners are cleared again here so every question type is locked, not only type 2.
        llOptionALayout.setOnClickListener(null);
        llOptionBLayout.setOnClickListener(null);
        llOptionCLayout.setOnClickListener(null);
        llOptionDLayout.setOnClickListener(null);
        llOptionELayout.setOnClickListener(null);
        // Fades the page's main layout from transparent to opaque over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llMain2, "alpha", new float[]{0.0f, 1.0f});
        animator.setDuration(400L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
        // Scrolls to the answer area 1 s after the reveal, once the fade has finished.
        this.handler.postDelayed(new AnswerScrollTask(scrollView, ll_question_layout), 1000L);
    }

    /**
     * Starts a per-question countdown on a page that is already built; if the page or its timer
     * view is missing, nothing happens.
     */
    public final void startCountdown(int position, String seconds) {
        View view = this.itemViews.get(position);
        if (view != null && view.findViewById(R.id.tvCountDownTimer) != null) {
            TextView tvCountDownTimer = (TextView) view.findViewById(R.id.tvCountDownTimer);
            // A null or "0" duration hides the timer and records timerValue as "0".
            if (seconds != null && !seconds.equalsIgnoreCase("0")) {
                tvCountDownTimer.setVisibility(View.VISIBLE);
                int parseInt = Integer.parseInt(seconds);
                // Seconds become milliseconds, e.g. "45" gives a 45,000 ms timer. Integer.parseInt
                // throws on non-numeric text. While the timer runs, both marks labels are hidden.
                this.countDownTimer = new QuestionCountdownTimer(this, parseInt * 1000, tvCountDownTimer, position).start();
                view.findViewById(R.id.tvMarksForCorrect).setVisibility(View.GONE);
                view.findViewById(R.id.tvMarksForIncorrect).setVisibility(View.GONE);
            } else {
                tvCountDownTimer.setVisibility(View.GONE);
                this.timerValue = "0";
            }
        }
    }

    /**
     * Callbacks the host implements. In this adapter, onQuestionRendered fires when a page is
     * graded or revealed, and onSubmitRequested fires when the submit card is tapped.
     */
    public interface QuizListener {
        void onQuestionTimerFinished(int position);

        void onSubmitRequested();

        void onQuestionRendered();

        void onAnswerStateChanged(boolean value);

        void onOptionClicked();
    }
}
