/*
 * Builds one ViewPager page per question in a shared list, shows the question and option HTML as
 * styled text or in WebViews, and grades the learner's answer when the check button is pressed.
 * instantiateItem inflates the page and fills it. It attaches the option, mark-for-review, check
 * and submit listeners. In practice mode it also grades at once any question that already has a
 * user answer. Grading writes the score and answer status back onto the Question objects and into
 * the shared answeredQuestions map. Adapter-wide state links the pages: correctStreak and the
 * streak flags drive the toasts from showCorrectToast, skipAnimation is a one-shot flag used by
 * the next page built, and submitView and countDownTimer are replaced on every build.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages and runs
 * this logic again.
 */
package com.valmerix.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.ContentLongClickListener;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages are built in code from the item_view_quiz layout. Each page view is also the key object
 * the pager hands back, which isViewFromObject and destroyItem rely on.
 */
public final class QuizPagerAdapter extends PagerAdapter {
    /**
     * Serves as the context for inflation, resources, fonts, colors, toasts, the calculator intent
     * and the mark-for-review callback.
     */
    public final Activity activity;
    /**
     * Set to the freshly inflated page at the start of every instantiateItem. Once the pager has
     * built neighbouring pages, it refers to the last page built, which is not necessarily the one
     * on screen.
     */
    public View currentItemView;
    /**
     * Read by position in instantiateItem, scanned in full by showCorrectToast to count answer
     * statuses, and written back at the end of each build. getCount treats a null list as zero
     * pages.
     */
    public final ArrayList<Question> questions;
    /**
     * All six faces are loaded once in the constructor from the app's assets. Bold faces are
     * picked per option by pickFontForSub, black faces mark option labels after selection or
     * grading, and regular faces serve pickTypefaceForText and the subscript branch of option
     * text.
     */
    public final Typeface latoBoldFont;
    public final Typeface robotoBlackFont;
    public final Typeface robotoBoldFont;
    public final Typeface robotoRegularFont;
    public final Typeface latoBlackFont;
    public final Typeface latoRegularFont;
    /**
     * Resolved once in the constructor from the green and red color resources. These text colors
     * mark chosen and correct options after grading.
     */
    public final int correctColor;
    public final int wrongColor;
    /**
     * Fixed at construction: 1500 in practice mode, 0 otherwise.
     */
    public final int delayMillis;
    /**
     * Handler created in the constructor. It posts the delayed solution scroll, the 100 ms replay
     * of a skipAnimation page and the final scroll-to-end.
     */
    public final Handler handler;
    /**
     * When true, the discuss card and both marks labels are hidden, the report link is shown after
     * a check, and the submit card never appears.
     */
    public final boolean showHints;
    /**
     * Initialised from the same constructor argument as isLocked.
     */
    public boolean isPreviewMode;
    /**
     * When the quiz is not practice, this makes the report link visible on every page as soon as
     * it is built.
     */
    public final boolean allowMarking;
    /**
     * Counts consecutive correct checks across pages. Each correct check raises it and each wrong
     * one resets it to 0; neither happens when skipAnimation is set. showCorrectToast compares it
     * with 3, 5 and 8, so three correct single-choice checks in a row bring it to 3 and show the
     * first streak message.
     */
    public int correctStreak = 0;
    /**
     * Played only when a single-choice answer is checked correct. Its volume is set to 0.2 on both
     * channels in the constructor.
     */
    public final MediaPlayer correctSound;
    /**
     * Time of the last ACTION_DOWN on any question WebView. It is one field for the whole adapter,
     * so every page's touch listener writes the same value and compares against it on ACTION_UP.
     */
    public long lastTouchTime;
    /**
     * Review mode shows the reattempt icon and suppresses both toasts. It removes questions
     * answered correctly from answeredQuestions and keeps wrongly answered ones out of it.
     */
    public final boolean isReview;
    /**
     * Returned by isLocked(). When true, each page shows the calculator button that opens
     * CalculatorActivity.
     */
    public boolean isLocked = false;
    /**
     * Reassigned on every page build. The submit click changes the text of its own page's submit
     * view.
     */
    public TextView submitView;
    /**
     * Created for each single-choice page with the adapter and the page position, replacing the
     * previous one. Other types create none, so it keeps pointing at the last single-choice page
     * built.
     */
    public QuizCountDownTimer countDownTimer;
    /**
     * Set from outside. Every call site checks it for null first, so pages work without one. It is
     * told when an answer is checked and when the submit card is tapped.
     */
    public PageNavigator navigator;
    /**
     * Practice mode grades on demand through the check button, hides the bookmark icon and shows
     * difficulty labels. Outside practice and review, the one-time button layout replaces the
     * check controls.
     */
    public final boolean isPractice;
    /**
     * Read on each page build. When true, the bookmark icon is hidden. While showHints is false,
     * it also lets the submit card appear on the last page in practice mode.
     */
    public boolean isSubmitted = false;
    /**
     * Map from question id to Question, supplied and shared by the caller. A wrong single-choice
     * check adds the question unless in review. A correct one in review removes it. A page
     * replayed under skipAnimation adds its question without checking correctness.
     */
    public final HashMap<String, Question> answeredQuestions;
    /**
     * Called with position 0 and the check button view whenever a text, numeric or range answer is
     * checked, before that answer is graded.
     */
    public final ItemClickCallback callback;

    /**
     * Receives the mark-for-review, submit-view and submit-click events logged by this class.
     */
    public final FirebaseAnalytics analytics;

    /**
     * Supplies the token sent with each mark-for-review request.
     */
    public final UserCacheManager userCache;
    /**
     * Sent with every mark-for-review request. When it is empty the request is skipped, but the
     * on-screen toggle has already happened.
     */
    public final String quizId;

    /**
     * Inflates and fills the page for position, wires its listeners and adds it to container.
     * Views are looked up first. Then type-specific controls and content are set and listeners
     * attached. Only after that are saved or current answers restored, which may grade the
     * question right away. A skipAnimation page draws its answered state 100 ms later. The
     * returned view is the key the pager later passes to isViewFromObject and destroyItem.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        try {
            // If inflating the full layout throws, the layout without WebViews is used instead.
            // That is why every WebView below is null-checked, with the text-view branch taken
            // when it is absent.
            currentItemView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, container, false);
        } catch (Exception e1) {
            currentItemView = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, container, false);
        }
        // Neutral background restored on options that are not the graded choice. It is also passed
        // to every option click listener.
        final int blue_bg_selector = R.drawable.blue_bg_selector;
        final Question question = questions.get(position);

        final TextView textViewMarksForCorrect = currentItemView.findViewById(R.id.tvMarksForCorrect);
        final TextView textViewMarksForIncorrect = currentItemView.findViewById(R.id.tvMarksForIncorrect);
        final TextView textViewQuestionNo = currentItemView.findViewById(R.id.tvQuestionNo);
        final TextView textViewOptionA = currentItemView.findViewById(R.id.tvOptionA);
        final TextView textViewOptionB = currentItemView.findViewById(R.id.tvOptionB);
        final TextView textViewOptionC = currentItemView.findViewById(R.id.tvOptionC);
        final TextView textViewOptionD = currentItemView.findViewById(R.id.tvOptionD);
        final TextView textViewOptionE = currentItemView.findViewById(R.id.tvOptionE);
        // l3 and mainlinear both look up llMain. l3 is measured in the layout listener and handed
        // to the question WebViewClient. mainlinear is hidden and faded in for skipAnimation
        // pages.
        final LinearLayout l3 = currentItemView.findViewById(R.id.llMain);
        final CardView cvMarked = currentItemView.findViewById(R.id.cvMarkedd);
        final TextView tvMarked = currentItemView.findViewById(R.id.tvmarked);

        final LinearLayout mainlinear = currentItemView.findViewById(R.id.llMain);
        // A page built under skipAnimation starts invisible. The runnable posted 100 ms later
        // makes it visible while an 800 ms alpha fade runs.
        if (skipAnimation) {
            mainlinear.setVisibility(View.INVISIBLE);
        }
        final TextView textViewOptionALabel = currentItemView.findViewById(R.id.tvOptionALabel);
        final TextView textViewOptionBLabel = currentItemView.findViewById(R.id.tvOptionBLabel);
        final TextView textViewOptionCLabel = currentItemView.findViewById(R.id.tvOptionCLabel);
        final TextView textViewOptionDLabel = currentItemView.findViewById(R.id.tvOptionDLabel);
        final TextView textViewOptionELabel = currentItemView.findViewById(R.id.tvOptionELabel);

        final TextView textViewOptionAStatus = currentItemView.findViewById(R.id.tvOptionAStatus);
        final TextView textViewOptionBStatus = currentItemView.findViewById(R.id.tvOptionBStatus);
        final TextView textViewOptionCStatus = currentItemView.findViewById(R.id.tvOptionCStatus);
        final TextView textViewOptionDStatus = currentItemView.findViewById(R.id.tvOptionDStatus);
        final TextView textViewOptionEStatus = currentItemView.findViewById(R.id.tvOptionEStatus);

        final TextView textViewQuestion = currentItemView.findViewById(R.id.tvQuestion);
        final TextView textViewSeeMore = currentItemView.findViewById(R.id.tvSeeMore);
        final TextView textViewSolution = currentItemView.findViewById(R.id.tvSolution);
        final WebView webViewQuestion = currentItemView.findViewById(R.id.wvQuestion);
        final WebView webViewOptionA = currentItemView.findViewById(R.id.wvOptionA);
        final WebView webViewOptionB = currentItemView.findViewById(R.id.wvOptionB);
        final WebView webViewOptionC = currentItemView.findViewById(R.id.wvOptionC);
        final WebView webViewOptionD = currentItemView.findViewById(R.id.wvOptionD);
        final WebView webViewOptionE = currentItemView.findViewById(R.id.wvOptionE);
        final WebView webViewSolution = currentItemView.findViewById(R.id.wvSolution);
        final ImageView imageViewMarkForReview = currentItemView.findViewById(R.id.ivMarkFORreview);
        final TextView textViewCorrectAnswer = currentItemView.findViewById(R.id.tvCorrectAnswer);
        final TextView textViewMultipleChoice = currentItemView.findViewById(R.id.tvMultipleMsg);
        final TextView textViewDifficultyLevel = currentItemView.findViewById(R.id.tvDifficultyLevel);
        // Both the field and a local copy are kept. The field is overwritten by the next page
        // built, so the submit listener uses pageSubmitView to change the text on its own page.
        submitView = currentItemView.findViewById(R.id.tvSubmit);
        final TextView pageSubmitView = submitView;
        final TextView textViewMark = currentItemView.findViewById(R.id.tvMark);
        ImageView imageViewReattempt = currentItemView.findViewById(R.id.ivReattempt);
        final EditText editTextAnswer = currentItemView.findViewById(R.id.etAnswer);
        final CardView cvMarks = currentItemView.findViewById(R.id.cvMarks);
        final TextView tvmarks = currentItemView.findViewById(R.id.tvmarkmarkss);

        final TapAwareLinearLayout optionALayout = currentItemView.findViewById(R.id.llOptionALayout);
        final TapAwareLinearLayout optionBLayout = currentItemView.findViewById(R.id.llOptionBLayout);
        final TapAwareLinearLayout optionCLayout = currentItemView.findViewById(R.id.llOptionCLayout);

        final TapAwareLinearLayout optionDLayout = currentItemView.findViewById(R.id.llOptionDLayout);
        final TapAwareLinearLayout optionELayout = currentItemView.findViewById(R.id.llOptionELayout);
        LinearLayout optionsLayout = currentItemView.findViewById(R.id.llOptionLayout);
        final LinearLayout solutionLayout = currentItemView.findViewById(R.id.llSolution);
        final LinearLayout reattemptLayout = currentItemView.findViewById(R.id.llAnswer);
        final LinearLayout otbButtonLayout = currentItemView.findViewById(R.id.llOneTimeButtonLayout);
        final LinearLayout pbButtonLayout = currentItemView.findViewById(R.id.llPracticeButtonLayout);
        final TextView tvMark = currentItemView.findViewById(R.id.btnMark);
        final TextView buttonCheck = currentItemView.findViewById(R.id.btnCheck);
        CardView cvDiscuss = currentItemView.findViewById(R.id.cvDiscuss);
        CardView cvMark = currentItemView.findViewById(R.id.cvMark);
        TextView cvCalculator = currentItemView.findViewById(R.id.btnCalculator);
        View space = currentItemView.findViewById(R.id.space);
        final CardView cvSubmit = currentItemView.findViewById(R.id.cvSubmit);
        final NestedScrollView scrollView = currentItemView.findViewById(R.id.scrollView);

        final LinearLayout l1 = currentItemView.findViewById(R.id.llQuesAnswer);
        final TextView tvReport = currentItemView.findViewById(R.id.tvReportQues);

        // The reattempt icon appears only in review mode.
        if (isReview) imageViewReattempt.setVisibility(View.VISIBLE);
        else imageViewReattempt.setVisibility(View.GONE);

        // Hint mode hides the discuss card and the marks labels. The labels are still filled and
        // given listeners below.
        if (showHints) {
            cvDiscuss.setVisibility(View.GONE);
            textViewMarksForCorrect.setVisibility(View.GONE);
            textViewMarksForIncorrect.setVisibility(View.GONE);
        }
        tvReport.setOnClickListener(new ReportQuestionListener(this, position, tvReport));

        // The marks strings are shown with a sign: correct marks "4" and incorrect marks "1"
        // display as +4 and -1. Tapping either label shows tvmarks inside cvMarks through its
        // listener.
        textViewMarksForCorrect.setText(String.format("+%s", question.getCorrectMarks()));
        textViewMarksForIncorrect.setText(String.format("-%s", question.getIncorrectMarks()));
        textViewMarksForCorrect.setOnClickListener(new MarksCorrectClickListener(tvmarks, question, cvMarks));
        textViewMarksForIncorrect.setOnClickListener(new MarksIncorrectClickListener(tvmarks, question, cvMarks));

        // A one-element array, so the anonymous layout listener can clear the flag. It limits the
        // height check to the first layout pass.
        final boolean[] isFirstLayout = {true};

        // The calculator button is visible only when the adapter is locked.
        if (isLocked()) {
            cvCalculator.setVisibility(View.VISIBLE);
            cvCalculator.setOnClickListener(v -> activity.startActivity(new Intent(activity, CalculatorActivity.class)));
        }
        else cvCalculator.setVisibility(View.GONE);

        // Kept in an array because the delayed skipAnimation runnable reassigns it from the
        // question.
        final int[] type = {question.getType()};
        // The spacer view is removed only for type 2 questions.
        if (type[0] == 2) space.setVisibility(View.GONE);
        else space.setVisibility(View.VISIBLE);

        // Only type 1 pages create a countdown timer and pass true as the single-choice flag to
        // the option listeners.
        final boolean isSingleChoice = type[0] == 1;
        if (isSingleChoice)
            countDownTimer = new QuizCountDownTimer(this, position);

        // Outside practice with marking allowed, the report link starts visible. Other paths below
        // may reveal it after a check.
        if (!isPractice && allowMarking)
            tvReport.setVisibility(View.VISIBLE);

        // The type decides which input is shown. Types 1 and 2 use the option rows, and type 2
        // also shows the extra message view. Type 3 takes free text; types 4 and 5 take numbers in
        // the edit box. Any other value leaves the layout's default visibility.
        switch (type[0]) {
            case 1:
                textViewMultipleChoice.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                editTextAnswer.setVisibility(View.GONE);
                break;
            case 2:
                textViewMultipleChoice.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.VISIBLE);
                editTextAnswer.setVisibility(View.GONE);
                break;
            case 3:
                textViewMultipleChoice.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
                textViewMultipleChoice.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // getInstance(true, true) accepts digits plus a sign and a decimal point, such as
                // -3.25. It is set after the input type, so it governs which characters can be
                // typed.
                editTextAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
            case 5:
                textViewMultipleChoice.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                editTextAnswer.setVisibility(View.VISIBLE);
                editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Range answers accept only digits, period and comma. When grading, the text is
                // parsed only if isNumeric accepts it; otherwise it counts as 0.0.
                editTextAnswer.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                break;
        }

        // Holds the question number; reused later as a holder for the border drawable
        final int[] questionNumber = {position + 1};
        // Positions are zero-based, so page 0 is labelled Question 1.
        textViewQuestionNo.setText("Question " + questionNumber[0]);

        // The marked state is the string "1". Anything else, including null or empty, shows the
        // unmarked look. The orange text and icons here match what the mark listener sets on tap.
        if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1")) {
            textViewMark.setText(R.string.marked);
            tvMark.setText(R.string.marked);
            textViewMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            textViewMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
            imageViewMarkForReview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
        } else {
            imageViewMarkForReview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
            textViewMark.setText(R.string.mark_for_review);
            tvMark.setText(R.string.mark_for_review);
            textViewMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            textViewMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // An empty question leaves both the text view and the WebView as the layout defines them.
        if (!TextUtils.isEmpty(question.getQuestion())) {
            // A question containing an image or an ordered list is rendered in the WebView when
            // one exists. All other questions go through Html parsing into the text view.
            if ((question.getQuestion().contains("<img") || question.getQuestion().contains("<ol")) && webViewQuestion != null) {
                    textViewQuestion.setVisibility(View.GONE);
                    webViewQuestion.setVisibility(View.VISIBLE);
                    // Images get max-width 100% and a background so they fit the page width. The
                    // body is wrapped by buildHtml with the review styling, then enclosed in bold
                    // tags.
                    String html = "<b>" + buildHtml(question.getQuestion().replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\""), true) + "</b>";
                    // Loaded as UTF-8 HTML with an empty base URL and an empty history URL.
                    webViewQuestion.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");

                    // The client receives llMain, the same view held in l3 and mainlinear.
                    webViewQuestion.setWebViewClient(new QuestionWebViewClient(l3));
                    webViewQuestion.setOnLongClickListener(new ContentLongClickListener());
                    // Returning true consumes every touch, so the WebView gets no touch handling
                    // of its own. A release within the tap timeout plus 50 ms of the press counts
                    // as a tap. With a 100 ms tap timeout, a release after 140 ms opens the
                    // content; one after 200 ms does nothing.
                    webViewQuestion.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                lastTouchTime = System.currentTimeMillis();
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                // A short tap opens the question content
                                if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                try {
                                    // The raw question HTML goes to openImage. Any exception it
                                    // throws is ignored, so a tap cannot bring the page down.
                                    CommonUtil.Companion.openImage(activity, question.getQuestion());
                                } catch (Exception e) {
                                }
                            }
                            return true;
                        }
                    });
            } else {
                // Questions with subscripts switch the text view to the black Roboto face.
                if (question.getQuestion().contains("<sub>"))
                textViewQuestion.setTypeface(robotoBlackFont);

                textViewQuestion.setVisibility(View.VISIBLE);
                if (webViewQuestion != null)
                    webViewQuestion.setVisibility(View.GONE);
                try {
                    // Two nested small tags shrink sub- and superscripts: x<sup>2</sup> becomes
                    // x<sup><small><small>2</small></small></sup>. The result is parsed to a
                    // Spanned and trimmed by trimSpanned. If any step throws, the unmodified HTML
                    // is parsed and shown without trimming.
                    String str = question.getQuestion().replaceAll("<sub>", "<sub><small><small>")
                            .replaceAll("</sub>", "</small></small></sub>")
                            .replaceAll("<sup>", "<sup><small><small>")
                            .replaceAll("</sup>", "</small></small></sup>");

                    Spanned spanned = CommonUtil.Companion.fromHtml(str);
                    textViewQuestion.setText(new SpannableStringBuilder(CommonUtil.Companion.trimSpanned(spanned.length(), spanned)));
                } catch (Exception e) {
                    textViewQuestion.setText(CommonUtil.Companion.fromHtml(question.getQuestion()));
                }
                // Runs after layout, when real heights are known. Only the first pass does the
                // work, guarded by isFirstLayout. It decides whether the question is collapsed
                // behind the see more link.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int contentHeight = scrollView.getChildAt(0).getBottom();
                        int scrollViewHeight = scrollView.getHeight();
                        int scrollY = scrollView.getScrollY();

                             if(isFirstLayout[0]) {
                                isFirstLayout[0] = false;
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                int iDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
                                int iDeviceHeight = activity.getResources().getDisplayMetrics().heightPixels;
                                int mainlayout = l3.getMeasuredHeight();
                                int quesanslayout = l1.getMeasuredHeight();
                                float pixels = activity.getResources().getDisplayMetrics().density;
                                int top = scrollView.getChildAt(0).getPaddingTop();
                                int bottom = scrollView.getChildAt(0).getPaddingBottom();
                                int nsHeight = scrollView.getHeight();
                                int childHeight = scrollView.getChildAt(0).getMeasuredHeight();

                                int sH = scrollView.getPaddingTop() + childHeight;
                                int gH = scrollView.getPaddingBottom() + sH;
                                int activityquizheight = l1.getMeasuredHeight();
                                int activityquizheightandstate = l1.getMeasuredHeightAndState();


                                // The overflow test adds the scroll view's top and bottom padding
                                // to the laid-out child height. For a 900 px child with 16 px
                                // padding on each side in an 800 px scroll view, 932 exceeds 800,
                                // so the question is clamped to 7 lines.
                                int nsHeight1 = scrollView.getHeight();
                                int childHeight1 = scrollView.getChildAt(0).getHeight();
                                int sH1 = scrollView.getPaddingTop() + childHeight1;
                                int gH1 = scrollView.getPaddingBottom() + sH1;

                                 // Content taller than the scroll view: collapse the question and offer "see more"
                                 if(nsHeight1<gH1)
                                 {
                                     textViewSeeMore.setVisibility(View.VISIBLE);
                                     textViewSeeMore.setMovementMethod(LinkMovementMethod.getInstance());

                                     // A zero-duration animator sets maxLines to 7 at once. See
                                     // more gets LinkMovementMethod so links in its text respond
                                     // to taps.
                                     ObjectAnimator.ofInt(textViewQuestion, "maxLines", new int[]{7}).setDuration(0L).start();
                                 }
                                 else
                                 {
                                     // The content fits, so maxLines rises to 500 over 100 ms and
                                     // see more is hidden.
                                     ObjectAnimator anim = ObjectAnimator.ofInt(textViewQuestion, "maxLines", new int[]{500});
                                     anim.setDuration(100).start();
                                     textViewSeeMore.setVisibility(View.GONE);
                                 }
                                 // Runs after either branch. A question of 4 lines or fewer never
                                 // needs "see more" and is enlarged to 23 sp.
                                 if (textViewQuestion.getLineCount() <= 4) {
                                     textViewSeeMore.setVisibility(View.GONE);
                                     textViewQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                                 }
                             }
                        // Unregister listener to avoid it being called again
                        textViewQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // The see more listener receives both the question and link views so it can change
                // them when tapped.
                textViewSeeMore.setOnClickListener(new SeeMoreClickListener(textViewQuestion, textViewSeeMore));
            }
        }

        // Hex of pure_black without its alpha, used as the inline color of option text.
        // Integer.toHexString drops leading zeros: 0xFF00A0B0 masked to 0x00A0B0 prints as a0b0.
        // The value is used here as produced.
        String marks = Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        if (!TextUtils.isEmpty(question.getOptionA())) {
            // Option A goes to its WebView only when it contains an image and the WebView exists.
            // Otherwise it is flattened into the text view.
            if (question.getOptionA().contains("<img") && webViewOptionA != null) {
                buildHtml(question.getOptionA(), false);
                textViewOptionA.setVisibility(View.GONE);
                webViewOptionA.setVisibility(View.VISIBLE);
                // The option is built with the non-review CSS (course_card background) and wrapped
                // in a paragraph.
                webViewOptionA.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionA(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                webViewOptionA.setOnLongClickListener(new OptionALongClickListener());
            } else {
                textViewOptionA.setVisibility(View.VISIBLE);
                if (webViewOptionA != null)
                    webViewOptionA.setVisibility(View.GONE);

                // Newlines and p or br tags are stripped so the option renders as one text run.
                // The patterns match any tag whose name starts with p or br, such as <p class="x">
                // and </p>. Sub and sup tags are then shrunk as for the question.
                String a = question.getOptionA().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                // Subscripted options use the regular Roboto face.
                if (a.contains("<sub>"))
                    textViewOptionA.setTypeface(robotoRegularFont);

                // The inline span color keeps the option text in pure_black after Html parsing.
                String b = "<span style=color:#" + marks + " !important;>" +a + "</span>";
                textViewOptionA.setText(Html.fromHtml(b));
            }

        }
        // Option B follows the same steps as A. Like A, its row stays visible even when the option
        // text is empty.
        if (!TextUtils.isEmpty(question.getOptionB())) {
            if (question.getOptionB().contains("<img") && webViewOptionB != null) {
                textViewOptionB.setVisibility(View.GONE);
                webViewOptionB.setVisibility(View.VISIBLE);
                webViewOptionB.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionB(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                webViewOptionB.setOnLongClickListener(new OptionBLongClickListener());
            } else {
                textViewOptionB.setVisibility(View.VISIBLE);
                if (webViewOptionB != null)
                    webViewOptionB.setVisibility(View.GONE);
                String b = question.getOptionB().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                if (b.contains("<sub>"))
                    textViewOptionB.setTypeface(robotoRegularFont);
                String a = "<span style=color:#" + marks + " !important;>" + b + "</span>";
                textViewOptionB.setText(Html.fromHtml(a));
            }
        }
        // From C onward, an empty option hides its whole row. A question with only A and B filled
        // therefore shows just those two rows.
        if (!TextUtils.isEmpty(question.getOptionC())) {
            String c = question.getOptionC();
            if (c.contains("<img") && webViewOptionC != null) {
                textViewOptionC.setVisibility(View.GONE);
                webViewOptionC.setVisibility(View.VISIBLE);
                webViewOptionC.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionC(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                webViewOptionC.setOnLongClickListener(new OptionCLongClickListener());
            } else {
                textViewOptionC.setVisibility(View.VISIBLE);
                if (webViewOptionC != null)
                    webViewOptionC.setVisibility(View.GONE);
                String b = question.getOptionC().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                if (b.contains("<sub>"))
                    textViewOptionC.setTypeface(robotoRegularFont);
                String a = "<span style=color:#" + marks + " !important;>" + b + "</span>";
                textViewOptionC.setText(Html.fromHtml(a));
            }
        } else optionCLayout.setVisibility(View.GONE);
        // Option D uses the same image test, flattening and hiding rule as C.
        if (!TextUtils.isEmpty(question.getOptionD())) {
            String d = question.getOptionD();
            if (d.contains("<img") && webViewOptionD != null) {
                textViewOptionD.setVisibility(View.GONE);
                webViewOptionD.setVisibility(View.VISIBLE);
                webViewOptionD.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionD(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                webViewOptionD.setOnLongClickListener(new OptionDLongClickListener());
            } else {
                textViewOptionD.setVisibility(View.VISIBLE);
                if (webViewOptionD != null)
                    webViewOptionD.setVisibility(View.GONE);
                String b = question.getOptionD().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                if (b.contains("<sub>"))
                    textViewOptionD.setTypeface(robotoRegularFont);
                String a = "<span style=color:#" + marks + " !important;>" + b + "</span>";
                textViewOptionD.setText(Html.fromHtml(a));
            }
        } else optionDLayout.setVisibility(View.GONE);
        // Option E is the last row and follows the C rules too.
        if (!TextUtils.isEmpty(question.getOptionE())) {
            String e = question.getOptionE();
            if (e.contains("<img") && webViewOptionE != null) {
                textViewOptionE.setVisibility(View.GONE);
                webViewOptionE.setVisibility(View.VISIBLE);
                webViewOptionE.loadDataWithBaseURL("", "<p>" + buildHtml(question.getOptionE(), false) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                webViewOptionE.setOnLongClickListener(new OptionELongClickListener());
            } else {
                textViewOptionE.setVisibility(View.VISIBLE);
                if (webViewOptionE != null)
                    webViewOptionE.setVisibility(View.GONE);
                String b = question.getOptionE().replaceAll("\n", "").replaceAll("</*p.*?>", "").replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                if (b.contains("<sub>"))
                    textViewOptionE.setTypeface(robotoRegularFont);
                String a = "<span style=color:#" + marks + " !important;>" + b + "</span>";
                textViewOptionE.setText(Html.fromHtml(a));
            }
        } else optionELayout.setVisibility(View.GONE);

        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);


        // Each option listener receives its own views, the other four options' views and layouts,
        // the check button, the adapter, the question and the single-choice flag.
        optionALayout.setOnClickListener(new OptionAClickListener2(blue_bg_selector, position, textViewOptionB, textViewOptionBLabel,
                textViewOptionCLabel, textViewOptionDLabel, textViewOptionELabel, textViewOptionC, textViewOptionD, textViewOptionE,
                textViewOptionA, textViewOptionALabel, buttonCheck, this, question, optionBLayout, optionCLayout, optionDLayout, optionELayout, optionALayout, isSingleChoice));
        optionBLayout.setOnClickListener(new OptionBClickListener2(blue_bg_selector, position, textViewOptionA, textViewOptionALabel,
                textViewOptionCLabel, textViewOptionDLabel, textViewOptionELabel, textViewOptionC, textViewOptionD, textViewOptionE,
                textViewOptionB, textViewOptionBLabel, buttonCheck, this, question, optionALayout, optionCLayout, optionDLayout, optionELayout, optionBLayout, isSingleChoice));
        optionCLayout.setOnClickListener(new OptionCClickListener2(blue_bg_selector, position, textViewOptionA, textViewOptionALabel,
                textViewOptionB, textViewOptionBLabel, textViewOptionD, textViewOptionDLabel, textViewOptionE, textViewOptionELabel,
                textViewOptionC, textViewOptionCLabel, buttonCheck, this, question, optionALayout, optionBLayout, optionDLayout, optionELayout, optionCLayout, isSingleChoice));
        optionDLayout.setOnClickListener(new OptionDClickListener2(blue_bg_selector, position, textViewOptionA, textViewOptionALabel,
                textViewOptionB, textViewOptionBLabel, textViewOptionC, textViewOptionCLabel, textViewOptionE, textViewOptionELabel,
                textViewOptionD, textViewOptionDLabel, buttonCheck, this, question, optionALayout, optionBLayout, optionCLayout, optionELayout, optionDLayout, isSingleChoice));
        optionELayout.setOnClickListener(new OptionEClickListener2(blue_bg_selector, position, textViewOptionA, textViewOptionALabel,
                textViewOptionB, textViewOptionBLabel, textViewOptionC, textViewOptionCLabel, textViewOptionD, textViewOptionDLabel,
                textViewOptionE, textViewOptionELabel, buttonCheck, this, question, optionALayout, optionBLayout, optionCLayout, optionDLayout, optionELayout, isSingleChoice));
        // The watcher receives the question and the edit box it watches.
        editTextAnswer.addTextChangedListener(new AnswerTextWatcher(question, editTextAnswer));

        // Practice pages drop the bookmark icon and pin the incorrect-marks label to the parent's
        // end edge.
        if (isPractice) {
            imageViewMarkForReview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textViewMarksForIncorrect.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            textViewMarksForIncorrect.setLayoutParams(params);
        }
        // Submitted quizzes get the same layout change as practice pages.
        if (isSubmitted) {
            imageViewMarkForReview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textViewMarksForIncorrect.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            textViewMarksForIncorrect.setLayoutParams(params);
        }



        // Toggles mark-for-review. The branch is chosen by comparing tvMark's displayed text with
        // the literals Mark for review and Marked, so it depends on the string resources rendering
        // those words. Text that matches neither leaves the marked state as it is and sends 1. All
        // UI updates happen before the request, so they remain if the request is skipped or fails.
        imageViewMarkForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An analytics event is logged on every tap, whichever branch runs.
                analytics.logEvent("TestScr_mark_for_review", null);
                int selectedValue = 0;
                if (tvMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                    question.setMarked("1");
                    textViewMark.setText(R.string.marked);
                    tvMark.setText(R.string.marked);
                    textViewMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    textViewMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
                    imageViewMarkForReview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mark_question_20dp));
                    // After marking, a confirmation card flashes for 1200 ms. Each tap creates a
                    // new Handler on the current thread's looper for the hide.
                    cvMarked.setVisibility(View.VISIBLE);
                    tvMarked.setText(R.string.marked_for_review);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            cvMarked.setVisibility(View.INVISIBLE);
                        }
                    }, 1200);
                    // 1 reports the marked state; the unmark branch keeps the initial 0.
                    selectedValue = 1;
                } else if (tvMark.getText().equals("Marked")) {
                    question.setMarked("0");
                    // Unmarking shows the card for 1000 ms, 200 ms shorter than marking.
                    tvMarked.setText("Unmarked");
                    cvMarked.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            cvMarked.setVisibility(View.INVISIBLE);

                        }
                    }, 1000);
                    textViewMark.setText(R.string.mark_for_review);
                    tvMark.setText(R.string.mark_for_review);
                    textViewMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    textViewMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark, 0, 0);
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    imageViewMarkForReview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bookmark));
                } else {
                    selectedValue = 1;
                }

                String quizid = quizId;
                if (TextUtils.isEmpty(quizid))
                    return;
                // Each put takes the value first and the key second.
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.put(quizid, "quizid");
                builder.put(question.getQuestionId(), "QuestionId");
                builder.put(selectedValue, "selectedValue");
                builder.put(userCache.getToken(), "token");
                builder.put("YOUR_API_KEY", "apiKey");
                CommonParams params = new CommonParams(builder);
                // The request is sent asynchronously. The callback receives the activity and the
                // parameters rendered as text.
                RestClient.getClient().markForReview(params.getMap()).enqueue(new MarkForReviewCallback(activity, params.toString()));
            }
        });
        // The card's listener receives tvMark, the label whose text decides the toggle branch
        // above.
        cvMark.setOnClickListener(new MarkClickListener(tvMark));
        cvDiscuss.setOnClickListener(new DiscussClickListener2(this, question));
        View.OnClickListener listener;
        // The check button grades the current answer once and locks the page. It reads
        // getUserAnswer and does nothing when that is empty. It then swaps the check button for
        // the practice buttons, tells the navigator, and grades by type. Last it shows the
        // solution and, in practice, the difficulty. The practice rebuild path further down
        // repeats this grading without sound, toasts or streak changes.
        buttonCheck.setOnClickListener(listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = question.getUserAnswer();
                final String correctanswers = question.getUserAnswer();
                if( TextUtils.isEmpty(answer) )return;
                buttonCheck.setVisibility(View.GONE);
                pbButtonLayout.setVisibility(View.VISIBLE);
                otbButtonLayout.setVisibility(View.GONE);
                final int type = question.getType();
                // Every type except single choice reveals reattemptLayout after a check.
                if( type!=1 )reattemptLayout.setVisibility(View.VISIBLE);

                if (navigator != null) navigator.onAnswerChecked();
                switch (type) {
                    case 1: {
                        int borderColor;
                        int cross;
                        int textColor;
                        boolean isWrong;
                        // Single choice compares the whole answer string ignoring case, so "b"
                        // matches a correct answer of "B".
                        if (answer.equalsIgnoreCase(question.getCorrectAnswer())) {
                            correctSound.start();
                            if (!skipAnimation) {
                                correctStreak++;
                            }
                            borderColor = R.drawable.green_border;
                            cross = R.string.correct_answer_emoji;
                            // The status is set only when it is neither 5 nor 55, so the first
                            // graded result sticks. A question checked wrong (55) and later right
                            // keeps 55, while its score is overwritten on every check.
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(5);
                            }
                            // The toast runs after the status is set, so its counts include this
                            // question.
                            showCorrectToast(QuizPagerAdapter.this, question);
                            if (isReview) {
                                answeredQuestions.remove(question.getQuestionId());
                            }
                            // The score is the correct marks parsed as a double, so "4" gives 4.0.
                            // A non-numeric string makes parseDouble throw.
                            question.setScore(Double.parseDouble(question.getCorrectMarks()));
                            isWrong = false;
                            textColor = correctColor;
                        } else {
                            if (!skipAnimation) {
                                correctStreak = 0;
                            }
                            borderColor = R.drawable.button_rounded_corner_red;
                            cross = R.string.your_answer_emoji;
                            // Outside review, a wrongly answered question is recorded once by its
                            // id.
                            if (!isReview && !answeredQuestions.containsKey(question.getQuestionId())) {
                                answeredQuestions.put(question.getQuestionId(), question);
                            }
                            // A wrong answer scores the negated incorrect marks, so "1" gives
                            // -1.0.
                            question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(55);
                            }
                            showIncorrectToast(QuizPagerAdapter.this, question);
                            textColor = wrongColor;
                            isWrong = true;
                        }
                        // For single choice, letters are tested in upper case only. Each matching
                        // block resets the other four rows to the neutral background and deselects
                        // them. For an answer of "AC" the C block runs last, so only C keeps the
                        // result border and the A row returns to neutral.
                        if (answer.contains("A")) {
                            optionALayout.setBackgroundResource(borderColor);
                            textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                            textViewOptionA.setTextColor(textColor);
                            textViewOptionALabel.setTypeface(latoBlackFont);
                            textViewOptionALabel.setTextColor(textColor);
                            optionALayout.setSelected(true);
                            optionBLayout.setBackgroundResource(blue_bg_selector);
                            optionCLayout.setBackgroundResource(blue_bg_selector);
                            optionDLayout.setBackgroundResource(blue_bg_selector);
                            optionELayout.setBackgroundResource(blue_bg_selector);
                            optionBLayout.setSelected(false);
                            optionCLayout.setSelected(false);
                            optionDLayout.setSelected(false);
                            optionELayout.setSelected(false);
                            textViewOptionAStatus.setText(cross);
                            textViewOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("B")) {
                            optionBLayout.setBackgroundResource(borderColor);
                            textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                            textViewOptionB.setTextColor(textColor);
                            textViewOptionBLabel.setTypeface(latoBlackFont);
                            textViewOptionBLabel.setTextColor(textColor);
                            optionBLayout.setSelected(true);
                            optionALayout.setBackgroundResource(blue_bg_selector);
                            optionCLayout.setBackgroundResource(blue_bg_selector);
                            optionDLayout.setBackgroundResource(blue_bg_selector);
                            optionELayout.setBackgroundResource(blue_bg_selector);
                            optionALayout.setSelected(false);
                            optionCLayout.setSelected(false);
                            optionDLayout.setSelected(false);
                            optionELayout.setSelected(false);
                            textViewOptionBStatus.setText(cross);
                            textViewOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("C")) {
                            optionCLayout.setBackgroundResource(borderColor);
                            textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                            textViewOptionC.setTextColor(textColor);
                            textViewOptionCLabel.setTypeface(latoBlackFont);
                            textViewOptionCLabel.setTextColor(textColor);
                            optionCLayout.setSelected(true);
                            optionALayout.setBackgroundResource(blue_bg_selector);
                            optionBLayout.setBackgroundResource(blue_bg_selector);
                            optionDLayout.setBackgroundResource(blue_bg_selector);
                            optionELayout.setBackgroundResource(blue_bg_selector);
                            optionALayout.setSelected(false);
                            optionBLayout.setSelected(false);
                            optionDLayout.setSelected(false);
                            optionELayout.setSelected(false);
                            textViewOptionCStatus.setText(cross);
                            textViewOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("D")) {
                            optionDLayout.setBackgroundResource(borderColor);
                            textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                            textViewOptionD.setTextColor(textColor);
                            textViewOptionDLabel.setTypeface(latoBlackFont);
                            textViewOptionDLabel.setTextColor(textColor);
                            optionDLayout.setSelected(true);
                            optionALayout.setBackgroundResource(blue_bg_selector);
                            optionBLayout.setBackgroundResource(blue_bg_selector);
                            optionCLayout.setBackgroundResource(blue_bg_selector);
                            optionELayout.setBackgroundResource(blue_bg_selector);
                            optionALayout.setSelected(false);
                            optionBLayout.setSelected(false);
                            optionCLayout.setSelected(false);
                            optionELayout.setSelected(false);
                            textViewOptionDStatus.setText(cross);
                            textViewOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("E")) {
                            optionELayout.setBackgroundResource(borderColor);
                            textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                            textViewOptionE.setTextColor(textColor);
                            textViewOptionELabel.setTypeface(latoBlackFont);
                            textViewOptionELabel.setTextColor(textColor);
                            optionELayout.setSelected(true);
                            optionALayout.setBackgroundResource(blue_bg_selector);
                            optionBLayout.setBackgroundResource(blue_bg_selector);
                            optionCLayout.setBackgroundResource(blue_bg_selector);
                            optionDLayout.setBackgroundResource(blue_bg_selector);
                            optionALayout.setSelected(false);
                            optionBLayout.setSelected(false);
                            optionCLayout.setSelected(false);
                            optionDLayout.setSelected(false);
                            textViewOptionEStatus.setText(cross);
                            textViewOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        // On a wrong answer also highlight the correct option(s)
                        if (isWrong) {
                            int borderGreen = R.drawable.green_border;
                            // Correct letters match in either case and are drawn over any red row
                            // they coincide with. Every letter in the correct answer gets the
                            // green border.
                            String toAppendAnswer = question.getCorrectAnswer();
                            if (toAppendAnswer.contains("A") || toAppendAnswer.contains("a")) {
                                optionALayout.setBackgroundResource(borderGreen);
                                textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                                textViewOptionA.setTextColor(correctColor);
                                textViewOptionALabel.setTypeface(latoBlackFont);
                                textViewOptionALabel.setTextColor(correctColor);
                                optionALayout.setSelected(true);
                                textViewOptionAStatus.setText(R.string.correct_answer_without_emoji);
                                textViewOptionAStatus.setVisibility(View.VISIBLE);
                            }
                            if (toAppendAnswer.contains("B") || toAppendAnswer.contains("b")) {
                                optionBLayout.setBackgroundResource(borderGreen);
                                textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                                textViewOptionB.setTextColor(correctColor);
                                textViewOptionBLabel.setTypeface(latoBlackFont);
                                textViewOptionBLabel.setTextColor(correctColor);
                                optionBLayout.setSelected(true);
                                textViewOptionBStatus.setText(R.string.correct_answer_without_emoji);
                                textViewOptionBStatus.setVisibility(View.VISIBLE);
                            }
                            if (toAppendAnswer.contains("C") || toAppendAnswer.contains("c")) {
                                optionCLayout.setBackgroundResource(borderGreen);
                                textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                                textViewOptionC.setTextColor(correctColor);
                                textViewOptionCLabel.setTypeface(latoBlackFont);
                                textViewOptionCLabel.setTextColor(correctColor);
                                optionCLayout.setSelected(true);
                                textViewOptionCStatus.setText(R.string.correct_answer_without_emoji);
                                textViewOptionCStatus.setVisibility(View.VISIBLE);
                            }
                            if (toAppendAnswer.contains("D") || toAppendAnswer.contains("d")) {
                                optionDLayout.setBackgroundResource(borderGreen);
                                textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                                textViewOptionD.setTextColor(correctColor);
                                textViewOptionDLabel.setTypeface(latoBlackFont);
                                textViewOptionDLabel.setTextColor(correctColor);
                                optionDLayout.setSelected(true);
                                textViewOptionDStatus.setText(R.string.correct_answer_without_emoji);
                                textViewOptionDStatus.setVisibility(View.VISIBLE);
                            }
                            if (toAppendAnswer.contains("E") || toAppendAnswer.contains("e")) {
                                optionELayout.setBackgroundResource(borderGreen);
                                textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                                textViewOptionE.setTextColor(correctColor);
                                textViewOptionELabel.setTypeface(latoBlackFont);
                                textViewOptionELabel.setTextColor(correctColor);
                                optionELayout.setSelected(true);
                                textViewOptionEStatus.setText(R.string.correct_answer_without_emoji);
                                textViewOptionEStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        // Clearing the option listeners freezes the page after grading. They come
                        // back only when the page is rebuilt.
                        optionALayout.setOnClickListener(null);
                        optionBLayout.setOnClickListener(null);
                        optionCLayout.setOnClickListener(null);
                        optionDLayout.setOnClickListener(null);
                        optionELayout.setOnClickListener(null);
                    }
                    break;
                    // Type 2 is graded all-or-nothing on the full string ignoring case, so "ac"
                    // matches "AC". There is no partial score, no sound and no green mark on
                    // missed correct options.
                    case 2: {
                        int borderColor;
                        int cross;
                        int textColor = correctColor;
                        if( answer.equalsIgnoreCase(question.getCorrectAnswer()) ) {
                            if( !skipAnimation ){
                                correctStreak++;
                            }

                            question.setScore( Double.parseDouble(question.getCorrectMarks()) );
                            borderColor = R.drawable.green_border;
                            cross = R.string.correct_answer_emoji;

                            if( question.getAnswerStatus()==5 || question.getAnswerStatus()==55 ){
                            } else {
                                question.setAnswerStatus(5);
                            }
                            showCorrectToast(QuizPagerAdapter.this, question);
                        } else {
                            if( !skipAnimation ) {
                                correctStreak = 0;
                            }
                            // A wrong answer here also re-arms the 3, 5 and 8 in a row messages by
                            // clearing their bonus flags.
                            streakBonusOne = 0;
                            streakBonusTwo = 0;
                            streakBonusThree = 0;
                            question.setScore( 0 - Double.parseDouble(question.getIncorrectMarks()) );
                            borderColor = R.drawable.button_rounded_corner_red;
                            cross = R.string.your_answer_emoji;

                            if( question.getAnswerStatus()==5 || question.getAnswerStatus()==55 ){
                            } else {
                                question.setAnswerStatus(55);
                            }

                            showIncorrectToast(QuizPagerAdapter.this, question);
                            textColor = wrongColor;
                        }
                        // Each chosen letter, in either case, gets the result border and the other
                        // rows are not reset, so every selected option shows the same verdict.
                        if (answer.contains("A") || answer.contains("a")) {
                            optionALayout.setBackgroundResource(borderColor);
                            textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                            textViewOptionA.setTextColor(textColor);
                            textViewOptionALabel.setTypeface(latoBlackFont);
                            textViewOptionALabel.setTextColor(textColor);
                            optionALayout.setSelected(true);
                            textViewOptionAStatus.setText(cross);
                            textViewOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("B") || answer.contains("b")) {
                            optionBLayout.setBackgroundResource(borderColor);
                            textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                            textViewOptionB.setTextColor(textColor);
                            textViewOptionBLabel.setTypeface(latoBlackFont);
                            textViewOptionBLabel.setTextColor(textColor);
                            optionBLayout.setSelected(true);
                            textViewOptionBStatus.setText(cross);
                            textViewOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("C") || answer.contains("c")) {
                            optionCLayout.setBackgroundResource(borderColor);
                            textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                            textViewOptionC.setTextColor(textColor);
                            textViewOptionCLabel.setTypeface(latoBlackFont);
                            textViewOptionCLabel.setTextColor(textColor);
                            optionCLayout.setSelected(true);
                            textViewOptionCStatus.setText(cross);
                            textViewOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("D") || answer.contains("d")) {
                            optionDLayout.setBackgroundResource(borderColor);
                            textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                            textViewOptionD.setTextColor(textColor);
                            textViewOptionDLabel.setTypeface(latoBlackFont);
                            textViewOptionDLabel.setTextColor(textColor);
                            optionDLayout.setSelected(true);
                            textViewOptionDStatus.setText(cross);
                            textViewOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("E") || answer.contains("e")) {
                            optionELayout.setBackgroundResource(borderColor);
                            textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                            textViewOptionE.setTextColor(textColor);
                            textViewOptionELabel.setTypeface(latoBlackFont);
                            textViewOptionELabel.setTextColor(textColor);
                            optionELayout.setSelected(true);
                            textViewOptionEStatus.setText(cross);
                            textViewOptionEStatus.setVisibility(View.VISIBLE);
                        }
                        optionALayout.setOnClickListener(null);
                        optionBLayout.setOnClickListener(null);
                        optionCLayout.setOnClickListener(null);
                        optionDLayout.setOnClickListener(null);
                        optionELayout.setOnClickListener(null);
                    }
                    break;
                    // For text answers the callback runs first. The streak is then raised before
                    // the comparison and set back to 0 if it fails. Under skipAnimation neither
                    // change happens.
                    case 3: {
                        callback.onItemClick(0, view);
                        if( !skipAnimation ) {
                            correctStreak++;
                        }
                        // An exact match ignoring case, so Paris matches paris. Surrounding spaces
                        // are not trimmed, so "Paris " does not match.
                        if( answer.equalsIgnoreCase(question.getCorrectAnswer() )) {
                            question.setScore( Double.parseDouble(question.getCorrectMarks()) );

                            if( question.getAnswerStatus()==5 || question.getAnswerStatus()==55 ){
                            } else{
                                question.setAnswerStatus(5);
                            }
                            showCorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.green_border);
                        } else {
                            if( !skipAnimation ) {
                                correctStreak = 0;
                            }
                            streakBonusOne = 0;
                            streakBonusTwo = 0;
                            streakBonusThree = 0;
                            question.setScore( 0 - Double.parseDouble(question.getIncorrectMarks()) );

                            if( question.getAnswerStatus()==5 || question.getAnswerStatus()==55 ){
                            } else {
                                question.setAnswerStatus(55);
                            }
                            showIncorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                        }
                        // After grading, the answer box is disabled and made unfocusable so the
                        // answer cannot change.
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                    }
                    break;
                    // Numeric answers are compared as doubles, so "12.50" matches "12.5". A value
                    // that isNumeric rejects counts as 0.0 on either side.
                    case 4: {
                        callback.onItemClick(0, view);
                        double correct = 0.0;
                        double myValue = 0.0;
                        if (CommonUtil.Companion.isNumeric(question.getCorrectAnswer()))
                            correct = Double.parseDouble(question.getCorrectAnswer());
                        if (CommonUtil.Companion.isNumeric(answer))
                            myValue = Double.parseDouble(answer);

                        if (myValue == correct) {
                            if (!skipAnimation) {
                                correctStreak++;
                            }
                            question.setScore(Double.parseDouble(question.getCorrectMarks()));
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(5);
                            }
                            showCorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.green_border);
                        } else {
                            if (!skipAnimation) {
                                correctStreak = 0;
                            }
                            streakBonusOne = 0;
                            streakBonusTwo = 0;
                            streakBonusThree = 0;
                            question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(55);
                            }
                            showIncorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                        }
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                    }
                    break;
                    case 5: {
                        callback.onItemClick(0, view);
                        // The correct answer holds a range as start,end. For "2.5,3.5", an answer
                        // of 3 is inside and correct, and both ends are inclusive. With no comma,
                        // end stays 0.0.
                        String[] rangeStr = question.getCorrectAnswer().split(",");
                        double start = 0.0;
                        double end = 0.0;
                        if (CommonUtil.Companion.isNumeric(rangeStr[0]))
                            start = Double.parseDouble(rangeStr[0]);
                        if (rangeStr.length > 1 && CommonUtil.Companion.isNumeric(rangeStr[1]))
                            end = Double.parseDouble(rangeStr[1]);
                        double myValue = 0.0;
                        if (CommonUtil.Companion.isNumeric(answer))
                            myValue = Double.parseDouble(answer);

                        if (myValue >= start && myValue <= end) {
                            if (!skipAnimation) {
                                correctStreak++;
                            }
                            question.setScore(Double.parseDouble(question.getCorrectMarks()));
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(5);
                            }
                            showCorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.green_border);
                        } else {
                            if (!skipAnimation) {
                                correctStreak = 0;
                            }
                            streakBonusOne = 0;
                            streakBonusTwo = 0;
                            streakBonusThree = 0;
                            question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                            if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                            } else {
                                question.setAnswerStatus(55);
                            }
                            showIncorrectToast(QuizPagerAdapter.this, question);
                            editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                        }
                        editTextAnswer.setEnabled(false);
                        editTextAnswer.setFocusable(false);
                    }
                    break;
                }

                // The solution follows every graded type. In the WebView branch the page scrolls
                // to y 10000 after 600 ms to bring it into view. In the fallback it is parsed into
                // the text view without scrolling.
                if (!TextUtils.isEmpty(question.getSolution())) {
                    solutionLayout.setVisibility(View.VISIBLE);
                    // Solution images are capped at the page width.
                    String html = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    if (webViewSolution != null) {
                        buildHtml(html, true);
                        webViewSolution.loadDataWithBaseURL("", buildHtml(html, true), "text/html; charset=utf-8", "UTF-8", "");
                        webViewSolution.setVisibility(View.VISIBLE);
                        // In this listener the report link is revealed only in the WebView branch,
                        // apart from the hint-mode line below.
                        tvReport.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, 10000);
                            }
                        }, 600);

                    } else {
                        Spanned spanned = CommonUtil.Companion.fromHtml(html);
                        textViewSolution.setText(spanned);
                        textViewSolution.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    solutionLayout.setVisibility(View.GONE);
                }
                if (showHints) tvReport.setVisibility(View.VISIBLE);
                // Levels 1, 2 and 3 get the ic_level_easy, ic_level_medium and ic_level_hard
                // icons. Level 0, or any non-practice quiz, hides the label. Other values show the
                // getDifficultyLabel text without an icon.
                if( isPractice&&question.getDifficultyLevel()!=0 ) {

                    textViewDifficultyLevel.setVisibility(View.VISIBLE);
                    textViewDifficultyLevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
                    switch (question.getDifficultyLevel()) {
                        case 1:
                            textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                            break;
                        case 2:
                            textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                            break;
                        case 3:
                            textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                            break;
                    }
                } else {
                    textViewDifficultyLevel.setVisibility(View.GONE);
                }
            }
        });

        // One-shot replay of an answered page; the flag is cleared at once so only this build uses
        // it. The solution shows immediately and option listeners are removed. llMain fades in
        // over 800 ms. After 100 ms the answered state is drawn, and after 1000 ms the page
        // scrolls through ScrollToEndRunnable.
        if (skipAnimation) {
            skipAnimation = false;
            if (showHints) tvReport.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(question.getSolution())) {
                solutionLayout.setVisibility(View.VISIBLE);
                String html = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                if (webViewSolution != null) {
                    // Same solution rendering as the check listener, but without the 600 ms
                    // scroll; the 1000 ms scroll below takes its place.
                    webViewSolution.loadDataWithBaseURL("", buildHtml(html,true), "text/html; charset=utf-8", "UTF-8", "");
                    webViewSolution.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.VISIBLE);
                } else {
                    textViewSolution.setText(CommonUtil.Companion.fromHtml(html));
                    textViewSolution.setVisibility(View.VISIBLE);
                }
            }
            else {
                solutionLayout.setVisibility(View.GONE);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The question is recorded whether it was answered right or wrong, and even in
                    // review mode.
                    if (!answeredQuestions.containsKey(question.getQuestionId())) {
                        answeredQuestions.put(question.getQuestionId(), question);
                    }

                    // The answered layout replaces the check button just as a real check would.
                    buttonCheck.setVisibility(View.GONE);
                    pbButtonLayout.setVisibility(View.VISIBLE);
                    otbButtonLayout.setVisibility(View.GONE);
                    type[0] = question.getType();
                    if (type[0] != 1)
                        reattemptLayout.setVisibility(View.VISIBLE);

                    if (navigator != null) navigator.onAnswerChecked();
                    // For type 1 only the correct options are drawn, with no verdict on the user's
                    // own choice. For type 2 the listeners are cleared again.
                    if (type[0] == 1) {
                        // The page label has already been set, so questionNumber now carries the
                        // green border resource.
                        questionNumber[0] = R.drawable.green_border;
                        String toAppendAnswer = question.getCorrectAnswer();
                        if (toAppendAnswer.contains("A") || toAppendAnswer.contains("a")) {
                            optionALayout.setBackgroundResource(questionNumber[0]);
                            textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                            textViewOptionA.setTextColor(correctColor);
                            textViewOptionALabel.setTypeface(latoBlackFont);
                            textViewOptionALabel.setTextColor(correctColor);
                            optionALayout.setSelected(true);
                            textViewOptionAStatus.setText(R.string.correct_answer_without_emoji);
                            textViewOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (toAppendAnswer.contains("B") || toAppendAnswer.contains("b")) {
                            optionBLayout.setBackgroundResource(questionNumber[0]);
                            textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                            textViewOptionB.setTextColor(correctColor);
                            textViewOptionBLabel.setTypeface(latoBlackFont);
                            textViewOptionBLabel.setTextColor(correctColor);
                            optionBLayout.setSelected(true);
                            textViewOptionBStatus.setText(R.string.correct_answer_without_emoji);
                            textViewOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (toAppendAnswer.contains("C") || toAppendAnswer.contains("c")) {
                            optionCLayout.setBackgroundResource(questionNumber[0]);
                            textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                            textViewOptionC.setTextColor(correctColor);
                            textViewOptionCLabel.setTypeface(latoBlackFont);
                            textViewOptionCLabel.setTextColor(correctColor);
                            optionCLayout.setSelected(true);
                            textViewOptionCStatus.setText(R.string.correct_answer_without_emoji);
                            textViewOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (toAppendAnswer.contains("D") || toAppendAnswer.contains("d")) {
                            optionDLayout.setBackgroundResource(questionNumber[0]);
                            textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                            textViewOptionD.setTextColor(correctColor);
                            textViewOptionDLabel.setTypeface(latoBlackFont);
                            textViewOptionDLabel.setTextColor(correctColor);
                            optionDLayout.setSelected(true);
                            textViewOptionDStatus.setText(R.string.correct_answer_without_emoji);
                            textViewOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (toAppendAnswer.contains("E") || toAppendAnswer.contains("e")) {
                            optionELayout.setBackgroundResource(questionNumber[0]);
                            textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                            textViewOptionE.setTextColor(correctColor);
                            textViewOptionELabel.setTypeface(latoBlackFont);
                            textViewOptionELabel.setTextColor(correctColor);
                            optionELayout.setSelected(true);
                            textViewOptionEStatus.setText(R.string.correct_answer_without_emoji);
                            textViewOptionEStatus.setVisibility(View.VISIBLE);
                        }
                    } else if (type[0] == 2) {
                        optionALayout.setOnClickListener(null);
                        optionBLayout.setOnClickListener(null);
                        optionCLayout.setOnClickListener(null);
                        optionDLayout.setOnClickListener(null);
                        optionELayout.setOnClickListener(null);
                    }

                    // Same difficulty label rules as in the check listener.
                    if( isPractice&&question.getDifficultyLevel()!=0 ) {
                        textViewDifficultyLevel.setVisibility(View.VISIBLE);

                        textViewDifficultyLevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
                        switch (question.getDifficultyLevel()) {
                            case 1:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                                break;
                            case 2:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                                break;
                            case 3:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                                break;
                        }
                    } else {
                        textViewDifficultyLevel.setVisibility(View.GONE);
                    }
                    // The page hidden at the start becomes visible 100 ms in, while the fade
                    // animation runs.
                    mainlinear.setVisibility(View.VISIBLE);
                }
            }, 100);

            // Clearing the listeners here rather than in the runnable leaves no window in which an
            // option can be tapped.
            optionALayout.setOnClickListener(null);
            optionBLayout.setOnClickListener(null);
            optionCLayout.setOnClickListener(null);
            optionDLayout.setOnClickListener(null);
            optionELayout.setOnClickListener(null);

            // Alpha goes from 0 to 1 over 800 ms with ease-in-out. The AnimatorSet plays just this
            // one animator.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mainlinear, "alpha", 0.0f, 1.0f);
            fadeIn.setDuration(800);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());

            AnimatorSet fadeSet = new AnimatorSet();
            fadeSet.play(fadeIn);
            fadeSet.start();

            // Posted at 1000 ms, after the 100 ms runnable has drawn the answered state.
            handler.postDelayed(new ScrollToEndRunnable(scrollView), 1000);
        }

        // Outside review, the stored answer is restored on the page. An empty user answer falls
        // back to the saved answer, where n or N means none. A non-empty user answer is shown and,
        // in practice, graded at once.
        if (!isReview) {
            final Typeface singleCorrectAnswer = latoBlackFont;
            if (TextUtils.isEmpty(question.getUserAnswer())) {
                if (!TextUtils.isEmpty(question.getSavedAnswer())) {
                    String answer = question.getSavedAnswer();
                    // Letters match in either case, so a saved answer of "ac" selects rows A and C
                    // with black labels.
                    if (answer != null && !answer.equalsIgnoreCase("n")) {
                        if (answer.contains("A") || answer.contains("a")) {
                            textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                            textViewOptionALabel.setTypeface(singleCorrectAnswer);
                            textViewOptionALabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                            optionALayout.setSelected(true);
                        }
                        if (answer.contains("B") || answer.contains("b")) {
                            textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                            textViewOptionBLabel.setTypeface(singleCorrectAnswer);
                            textViewOptionBLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                            optionBLayout.setSelected(true);
                        }
                        if (answer.contains("C") || answer.contains("c")) {
                            textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                            textViewOptionCLabel.setTypeface(singleCorrectAnswer);
                            textViewOptionCLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                            optionCLayout.setSelected(true);
                        }
                        if (answer.contains("D") || answer.contains("d")) {
                            textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                            textViewOptionDLabel.setTypeface(singleCorrectAnswer);
                            textViewOptionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                            optionDLayout.setSelected(true);
                        }
                        if (answer.contains("E") || answer.contains("e")) {
                            textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                            textViewOptionELabel.setTypeface(singleCorrectAnswer);
                            textViewOptionELabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                            optionELayout.setSelected(true);
                        }
                        // For text, numeric and range types, the saved answer fills the box with
                        // the cursor at the end, and the box is locked.
                        if (!answer.trim().isEmpty() && type[0] >= 3) {
                            editTextAnswer.setText(answer);
                            editTextAnswer.setSelection(answer.length());
                            editTextAnswer.setEnabled(false);
                            editTextAnswer.setFocusable(false);
                        }
                    }
                    // Single-choice practice pages run the check listener at once through
                    // performClick.
                    if (isSingleChoice && isPractice)
                        buttonCheck.performClick();
                }
            }
            else {
                // A non-empty current answer has its selected rows and edit box text restored
                // before any grading.
                String answerForCheck = question.getUserAnswer();

                if (answerForCheck.contains("A") || answerForCheck.contains("a")) {
                    textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                    textViewOptionALabel.setTypeface(singleCorrectAnswer);
                    textViewOptionALabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                    optionALayout.setSelected(true);
                }
                if (answerForCheck.contains("B") || answerForCheck.contains("b")) {
                    textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                    textViewOptionBLabel.setTypeface(singleCorrectAnswer);
                    textViewOptionBLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                    optionBLayout.setSelected(true);
                }
                if (answerForCheck.contains("C") || answerForCheck.contains("c")) {
                    textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                    textViewOptionCLabel.setTypeface(singleCorrectAnswer);
                    textViewOptionCLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                    optionCLayout.setSelected(true);
                }
                if (answerForCheck.contains("D") || answerForCheck.contains("d")) {
                    textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                    textViewOptionDLabel.setTypeface(singleCorrectAnswer);
                    textViewOptionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                    optionDLayout.setSelected(true);
                }
                if (answerForCheck.contains("E") || answerForCheck.contains("e")) {
                    textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                    textViewOptionELabel.setTypeface(singleCorrectAnswer);
                    textViewOptionELabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
                    optionELayout.setSelected(true);
                }
                // Unlike the saved-answer branch, the box stays editable here unless the practice
                // grading below locks it.
                if (!answerForCheck.trim().isEmpty() && type[0] >= 3) {
                    editTextAnswer.setText(answerForCheck);
                    editTextAnswer.setSelection(answerForCheck.length());
                }

                // In practice mode an already answered question is shown evaluated
                if (isPractice) {
                    // Mirrors the check listener for each type, but with no sound, toasts,
                    // callback or streak changes, so rebuilding a page does not replay feedback.
                    String userAnswer = question.getUserAnswer();
                    buttonCheck.setVisibility(View.GONE);
                    pbButtonLayout.setVisibility(View.VISIBLE);
                    otbButtonLayout.setVisibility(View.GONE);
                    int questionType = question.getType();
                    if (questionType != 1)
                        reattemptLayout.setVisibility(View.VISIBLE);
                    if (navigator != null) navigator.onAnswerChecked();

                    switch (questionType) {
                        case 1: {
                            int borderColor;
                            int cross;
                            int correctColorTextAnswer;
                            boolean isWrong;
                            if (userAnswer.equalsIgnoreCase(question.getCorrectAnswer())) {
                                borderColor = R.drawable.green_border;
                                cross = R.string.correct_answer_emoji;
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(5);
                                }
                                // In review, correctly answered questions leave the map, as they
                                // do in the check listener.
                                if (isReview) {
                                    answeredQuestions.remove(question.getQuestionId());
                                }
                                question.setScore(Double.parseDouble(question.getCorrectMarks()));
                                correctColorTextAnswer = correctColor;
                                isWrong = false;
                            } else {
                                borderColor = R.drawable.button_rounded_corner_red;
                                cross = R.string.your_answer_emoji;
                                if (!isReview && !answeredQuestions.containsKey(question.getQuestionId())) {
                                    answeredQuestions.put(question.getQuestionId(), question);
                                }
                                question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(55);
                                }
                                correctColorTextAnswer = wrongColor;
                                isWrong = true;
                            }

                            // The same upper-case, last-letter-wins matching as the check
                            // listener: each matching block resets the other rows.
                            if (userAnswer.contains("A")) {
                                optionALayout.setBackgroundResource(borderColor);
                                textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                                textViewOptionA.setTextColor(correctColorTextAnswer);
                                textViewOptionALabel.setTypeface(singleCorrectAnswer);
                                textViewOptionALabel.setTextColor(correctColorTextAnswer);
                                optionALayout.setSelected(true);
                                optionBLayout.setBackgroundResource(blue_bg_selector);
                                optionCLayout.setBackgroundResource(blue_bg_selector);
                                optionDLayout.setBackgroundResource(blue_bg_selector);
                                optionELayout.setBackgroundResource(blue_bg_selector);
                                optionBLayout.setSelected(false);
                                optionCLayout.setSelected(false);
                                optionDLayout.setSelected(false);
                                optionELayout.setSelected(false);
                                textViewOptionAStatus.setText(cross);
                                textViewOptionAStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("B")) {
                                optionBLayout.setBackgroundResource(borderColor);
                                textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                                textViewOptionB.setTextColor(correctColorTextAnswer);
                                textViewOptionBLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionBLabel.setTextColor(correctColorTextAnswer);
                                optionBLayout.setSelected(true);
                                optionALayout.setBackgroundResource(blue_bg_selector);
                                optionCLayout.setBackgroundResource(blue_bg_selector);
                                optionDLayout.setBackgroundResource(blue_bg_selector);
                                optionELayout.setBackgroundResource(blue_bg_selector);
                                optionALayout.setSelected(false);
                                optionCLayout.setSelected(false);
                                optionDLayout.setSelected(false);
                                optionELayout.setSelected(false);
                                textViewOptionBStatus.setText(cross);
                                textViewOptionBStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("C")) {
                                optionCLayout.setBackgroundResource(borderColor);
                                textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                                textViewOptionC.setTextColor(correctColorTextAnswer);
                                textViewOptionCLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionCLabel.setTextColor(correctColorTextAnswer);
                                optionCLayout.setSelected(true);
                                optionALayout.setBackgroundResource(blue_bg_selector);
                                optionBLayout.setBackgroundResource(blue_bg_selector);
                                optionDLayout.setBackgroundResource(blue_bg_selector);
                                optionELayout.setBackgroundResource(blue_bg_selector);
                                optionALayout.setSelected(false);
                                optionBLayout.setSelected(false);
                                optionDLayout.setSelected(false);
                                optionELayout.setSelected(false);
                                textViewOptionCStatus.setText(cross);
                                textViewOptionCStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("D")) {
                                optionDLayout.setBackgroundResource(borderColor);
                                textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                                textViewOptionD.setTextColor(correctColorTextAnswer);
                                textViewOptionDLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionDLabel.setTextColor(correctColorTextAnswer);
                                optionDLayout.setSelected(true);
                                optionALayout.setBackgroundResource(blue_bg_selector);
                                optionBLayout.setBackgroundResource(blue_bg_selector);
                                optionCLayout.setBackgroundResource(blue_bg_selector);
                                optionELayout.setBackgroundResource(blue_bg_selector);
                                optionALayout.setSelected(false);
                                optionBLayout.setSelected(false);
                                optionCLayout.setSelected(false);
                                optionELayout.setSelected(false);
                                textViewOptionDStatus.setText(cross);
                                textViewOptionDStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("E")) {
                                optionELayout.setBackgroundResource(borderColor);
                                textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                                textViewOptionE.setTextColor(correctColorTextAnswer);
                                textViewOptionELabel.setTypeface(singleCorrectAnswer);
                                textViewOptionELabel.setTextColor(correctColorTextAnswer);
                                optionELayout.setSelected(true);
                                optionALayout.setBackgroundResource(blue_bg_selector);
                                optionBLayout.setBackgroundResource(blue_bg_selector);
                                optionCLayout.setBackgroundResource(blue_bg_selector);
                                optionDLayout.setBackgroundResource(blue_bg_selector);
                                optionALayout.setSelected(false);
                                optionBLayout.setSelected(false);
                                optionCLayout.setSelected(false);
                                optionDLayout.setSelected(false);
                                textViewOptionEStatus.setText(cross);
                                textViewOptionEStatus.setVisibility(View.VISIBLE);
                            }

                            // On a wrong answer the correct options are drawn in green over the
                            // chosen row, in either letter case.
                            if (isWrong) {
                                int correctColorAnswer = R.drawable.green_border;
                                String toAppendAnswer = question.getCorrectAnswer();
                                if (toAppendAnswer.contains("A") || toAppendAnswer.contains("a")) {
                                    optionALayout.setBackgroundResource(correctColorAnswer);
                                    textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                                    textViewOptionA.setTextColor(correctColor);
                                    textViewOptionALabel.setTypeface(singleCorrectAnswer);
                                    textViewOptionALabel.setTextColor(correctColor);
                                    optionALayout.setSelected(true);
                                    textViewOptionAStatus.setText(R.string.correct_answer_without_emoji);
                                    textViewOptionAStatus.setVisibility(View.VISIBLE);
                                }
                                if (toAppendAnswer.contains("B") || toAppendAnswer.contains("b")) {
                                    optionBLayout.setBackgroundResource(correctColorAnswer);
                                    textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                                    textViewOptionB.setTextColor(correctColor);
                                    textViewOptionBLabel.setTypeface(singleCorrectAnswer);
                                    textViewOptionBLabel.setTextColor(correctColor);
                                    optionBLayout.setSelected(true);
                                    textViewOptionBStatus.setText(R.string.correct_answer_without_emoji);
                                    textViewOptionBStatus.setVisibility(View.VISIBLE);
                                }
                                if (toAppendAnswer.contains("C") || toAppendAnswer.contains("c")) {
                                    optionCLayout.setBackgroundResource(correctColorAnswer);
                                    textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                                    textViewOptionC.setTextColor(correctColor);
                                    textViewOptionCLabel.setTypeface(singleCorrectAnswer);
                                    textViewOptionCLabel.setTextColor(correctColor);
                                    optionCLayout.setSelected(true);
                                    textViewOptionCStatus.setText(R.string.correct_answer_without_emoji);
                                    textViewOptionCStatus.setVisibility(View.VISIBLE);
                                }
                                if (toAppendAnswer.contains("D") || toAppendAnswer.contains("d")) {
                                    optionDLayout.setBackgroundResource(correctColorAnswer);
                                    textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                                    textViewOptionD.setTextColor(correctColor);
                                    textViewOptionDLabel.setTypeface(singleCorrectAnswer);
                                    textViewOptionDLabel.setTextColor(correctColor);
                                    optionDLayout.setSelected(true);
                                    textViewOptionDStatus.setText(R.string.correct_answer_without_emoji);
                                    textViewOptionDStatus.setVisibility(View.VISIBLE);
                                }
                                if (toAppendAnswer.contains("E") || toAppendAnswer.contains("e")) {
                                    optionELayout.setBackgroundResource(correctColorAnswer);
                                    textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                                    textViewOptionE.setTextColor(correctColor);
                                    textViewOptionELabel.setTypeface(singleCorrectAnswer);
                                    textViewOptionELabel.setTextColor(correctColor);
                                    optionELayout.setSelected(true);
                                    textViewOptionEStatus.setText(R.string.correct_answer_without_emoji);
                                    textViewOptionEStatus.setVisibility(View.VISIBLE);
                                }
                            }

                            // Option listeners are removed, so a rebuilt answered page cannot be
                            // changed.
                            optionALayout.setOnClickListener(null);
                            optionBLayout.setOnClickListener(null);
                            optionCLayout.setOnClickListener(null);
                            optionDLayout.setOnClickListener(null);
                            optionELayout.setOnClickListener(null);
                        }
                        break;
                        // Type 2 is graded all-or-nothing on the whole string, as in the check
                        // listener.
                        case 2: {
                            int borderColor;
                            int cross;
                            int correctColorTextAnswer = correctColor;
                            if (userAnswer.equalsIgnoreCase(question.getCorrectAnswer())) {
                                question.setScore(Double.parseDouble(question.getCorrectMarks()));
                                borderColor = R.drawable.green_border;
                                cross = R.string.correct_answer_emoji;
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(5);
                                }
                            } else {
                                question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                                borderColor = R.drawable.button_rounded_corner_red;
                                cross = R.string.your_answer_emoji;
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(55);
                                }
                                correctColorTextAnswer = wrongColor;
                            }
                            if (userAnswer.contains("A") || userAnswer.contains("a")) {
                                optionALayout.setBackgroundResource(borderColor);
                                textViewOptionA.setTypeface(pickFontForSub(question.getOptionA()));
                                textViewOptionA.setTextColor(correctColorTextAnswer);
                                textViewOptionALabel.setTypeface(singleCorrectAnswer);
                                textViewOptionALabel.setTextColor(correctColorTextAnswer);
                                optionALayout.setSelected(true);
                                textViewOptionAStatus.setText(cross);
                                textViewOptionAStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("B") || userAnswer.contains("b")) {
                                optionBLayout.setBackgroundResource(borderColor);
                                textViewOptionB.setTypeface(pickFontForSub(question.getOptionB()));
                                textViewOptionB.setTextColor(correctColorTextAnswer);
                                textViewOptionBLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionBLabel.setTextColor(correctColorTextAnswer);
                                optionBLayout.setSelected(true);
                                textViewOptionBStatus.setText(cross);
                                textViewOptionBStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("C") || userAnswer.contains("c")) {
                                optionCLayout.setBackgroundResource(borderColor);
                                textViewOptionC.setTypeface(pickFontForSub(question.getOptionC()));
                                textViewOptionC.setTextColor(correctColorTextAnswer);
                                textViewOptionCLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionCLabel.setTextColor(correctColorTextAnswer);
                                optionCLayout.setSelected(true);
                                textViewOptionCStatus.setText(cross);
                                textViewOptionCStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("D") || userAnswer.contains("d")) {
                                optionDLayout.setBackgroundResource(borderColor);
                                textViewOptionD.setTypeface(pickFontForSub(question.getOptionD()));
                                textViewOptionD.setTextColor(correctColorTextAnswer);
                                textViewOptionDLabel.setTypeface(singleCorrectAnswer);
                                textViewOptionDLabel.setTextColor(correctColorTextAnswer);
                                optionDLayout.setSelected(true);
                                textViewOptionDStatus.setText(cross);
                                textViewOptionDStatus.setVisibility(View.VISIBLE);
                            }
                            if (userAnswer.contains("E") || userAnswer.contains("e")) {
                                optionELayout.setBackgroundResource(borderColor);
                                textViewOptionE.setTypeface(pickFontForSub(question.getOptionE()));
                                textViewOptionE.setTextColor(correctColorTextAnswer);
                                textViewOptionELabel.setTypeface(singleCorrectAnswer);
                                textViewOptionELabel.setTextColor(correctColorTextAnswer);
                                optionELayout.setSelected(true);
                                textViewOptionEStatus.setText(cross);
                                textViewOptionEStatus.setVisibility(View.VISIBLE);
                            }
                            optionALayout.setOnClickListener(null);
                            optionBLayout.setOnClickListener(null);
                            optionCLayout.setOnClickListener(null);
                            optionDLayout.setOnClickListener(null);
                            optionELayout.setOnClickListener(null);
                        }
                        break;
                        case 3: {
                            // Text answers are matched exactly, ignoring case.
                            if (userAnswer.equalsIgnoreCase(question.getCorrectAnswer())) {
                                question.setScore(Double.parseDouble(question.getCorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(5);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.green_border);
                            } else {
                                question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(55);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                            }
                            editTextAnswer.setEnabled(false);
                            editTextAnswer.setFocusable(false);
                        }
                        break;
                        // Numeric answers compare as doubles; unparseable values count as 0.0.
                        case 4: {
                            double correct = 0.0;
                            double myValue = 0.0;
                            if (CommonUtil.Companion.isNumeric(question.getCorrectAnswer()))
                                correct = Double.parseDouble(question.getCorrectAnswer());
                            if (CommonUtil.Companion.isNumeric(userAnswer))
                                myValue = Double.parseDouble(userAnswer);

                            if (myValue == correct) {
                                question.setScore(Double.parseDouble(question.getCorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(5);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.green_border);
                            } else {
                                question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(55);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                            }
                            editTextAnswer.setEnabled(false);
                            editTextAnswer.setFocusable(false);
                        }
                        break;
                        case 5: {
                            // The same inclusive start,end range as the check listener, with end
                            // left at 0.0 when there is no comma.
                            String[] rangeStr = question.getCorrectAnswer().split(",");
                            double start = 0.0;
                            double end = 0.0;
                            if (CommonUtil.Companion.isNumeric(rangeStr[0]))
                                start = Double.parseDouble(rangeStr[0]);
                            if (rangeStr.length > 1 && CommonUtil.Companion.isNumeric(rangeStr[1]))
                                end = Double.parseDouble(rangeStr[1]);
                            double myValue = 0.0;
                            if (CommonUtil.Companion.isNumeric(userAnswer))
                                myValue = Double.parseDouble(userAnswer);

                            if (start <= myValue && end >= myValue) {
                                question.setScore(Double.parseDouble(question.getCorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(5);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.green_border);
                            } else {
                                question.setScore(0 - Double.parseDouble(question.getIncorrectMarks()));
                                if (question.getAnswerStatus() == 5 || question.getAnswerStatus() == 55) {
                                } else {
                                    question.setAnswerStatus(55);
                                }
                                editTextAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                            }
                            editTextAnswer.setEnabled(false);
                            editTextAnswer.setFocusable(false);
                        }
                        break;
                    }

                    // The solution shows as in the check listener, with ScrollRunnable posted
                    // after 600 ms.
                    if( !TextUtils.isEmpty(question.getSolution()) ) {
                        solutionLayout.setVisibility(View.VISIBLE);
                        String html = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

                        if (webViewSolution != null) {
                            buildHtml(html,true);
                            webViewSolution.loadDataWithBaseURL("", buildHtml(html,true), "text/html; charset=utf-8", "UTF-8", "");
                            webViewSolution.setVisibility(View.VISIBLE);
                            tvReport.setVisibility(View.VISIBLE);

                            handler.postDelayed(new ScrollRunnable(scrollView), 600);
                        } else {
                            textViewSolution.setText(CommonUtil.Companion.fromHtml(html));
                            textViewSolution.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        solutionLayout.setVisibility(View.GONE);
                    }
                    if (showHints) tvReport.setVisibility(View.VISIBLE);
                    if( isPractice&&question.getDifficultyLevel()!=0 ) {

                        textViewDifficultyLevel.setVisibility(View.VISIBLE);
                        textViewDifficultyLevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
                        switch (question.getDifficultyLevel()) {
                            case 1:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                                break;
                            case 2:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                                break;
                            case 3:
                                textViewDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                                break;
                        }
                    } else {
                        textViewDifficultyLevel.setVisibility(View.GONE);
                    }
                }
            }
        }

            // Stores the same Question object back at its index; the grading above changed it in
            // place.
            this.questions.set(position, question);

            // Runs after the restore and grading above, so its button visibility overrides what
            // they set. Outside practice and review, the one-time layout replaces both the check
            // button and the practice buttons. Otherwise discuss is hidden and the check button is
            // shown only for non-single-choice types.
            if( !isPractice && !isReview ) {
                buttonCheck.setVisibility(View.GONE);
                pbButtonLayout.setVisibility(View.GONE);
                otbButtonLayout.setVisibility(View.VISIBLE);
            } else {
                cvDiscuss.setVisibility(View.GONE);
                if (isSingleChoice) {
                    buttonCheck.setVisibility(View.GONE);
                } else {
                    buttonCheck.setVisibility(View.VISIBLE);
                }

                // A single-letter correct answer is shown in lower case, so "B" displays as "b".
                // Longer answers, such as "AC" or a range, are shown as stored.
                if (!TextUtils.isEmpty(question.getCorrectAnswer()) && question.getCorrectAnswer().length() == 1)
                    textViewCorrectAnswer.setText(question.getCorrectAnswer().toLowerCase());
                else
                    textViewCorrectAnswer.setText(question.getCorrectAnswer());
                // Whether the practice or the one-time button layout shows depends only on whether
                // a user answer exists.
                if (!TextUtils.isEmpty(question.getUserAnswer())) {
                    pbButtonLayout.setVisibility(View.VISIBLE);
                    otbButtonLayout.setVisibility(View.GONE);
                } else {
                    pbButtonLayout.setVisibility(View.GONE);
                    otbButtonLayout.setVisibility(View.VISIBLE);
                }
            }

            // The submit card appears only on the last page, only with hints off, and only outside
            // practice unless the quiz is submitted. For 20 questions that is position 19.
            if( showHints==false&&position == getCount() - 1 && ( isPractice==false || isSubmitted==true )) {
                cvSubmit.setVisibility(View.VISIBLE);
                analytics.logEvent("TestScr_submit_btn_view", null);
                cvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70);
                        // A tap vibrates for 70 ms, logs an event, relabels this page's submit
                        // text and hands submission to the navigator. Without a navigator, nothing
                        // else happens.
                        analytics.logEvent("TestScr_submit_btn_click", null);
                        pageSubmitView.setText(R.string.submitting);
                        if (navigator != null) {
                            navigator.onSubmit();
                        }
                    }
                });
            }
            else{
                // Every other page hides the submit card explicitly, so a rebuilt page never keeps
                // a stale one.
                cvSubmit.setVisibility(View.GONE);
            }
            // The page view is added to the container and returned as the pager's key object.
            container.addView(currentItemView);
            return currentItemView;
        }

    /**
     * Stores the mode flags and shared collections, loads the six typefaces from assets, resolves
     * the colors and prepares the correct-answer sound. questions and answeredQuestions are kept
     * by reference, so the caller sees every change the pages make. The isLocked argument sets
     * both isPreviewMode and isLocked.
     */
    public QuizPagerAdapter(Activity activity, ArrayList<Question> questions, boolean isPractice, String quizId,
                            boolean isLocked, boolean showHints, HashMap<String, Question> answeredQuestions,
                            boolean isReview, boolean allowMarking, ItemClickCallback callback) {
        this.activity = activity;
        this.questions = questions;
        this.answeredQuestions = answeredQuestions;
        this.isPractice = isPractice;
        this.isReview = isReview;
        userCache = new UserCacheManager(activity);
        this.quizId = quizId;
        this.analytics = FirebaseAnalytics.getInstance(activity);

        latoBoldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        latoBlackFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
        latoRegularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        robotoBlackFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_black.ttf");
        robotoBoldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf");
        robotoRegularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        // The two colors come from the green and red resources, resolved through ContextCompat.
        correctColor = ContextCompat.getColor(activity, R.color.green);
        wrongColor = ContextCompat.getColor(activity, R.color.red);
        delayMillis = isPractice ? 1500 : 0;
        handler = new Handler();

        this.showHints = showHints;
        this.isPreviewMode = isLocked;
        this.isLocked = isLocked;
        this.allowMarking = allowMarking;

        correctStreak = 0;
        // The correct-answer sound is created once here and reused by every page.
        correctSound = MediaPlayer.create(activity, R.raw.correct_1);
        MediaPlayer wrongSound = MediaPlayer.create(activity, R.raw.wrong_ans);
        if (wrongSound != null) wrongSound.release();
        correctSound.setVolume(0.2f, 0.2f);

        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);

        this.callback = callback;
    }


    /**
     * Static variant taking the adapter: subscripted text gets the regular Roboto face. Anything
     * else, including null or empty text, gets the regular Lato face.
     */
    public static Typeface pickTypefaceForText(QuizPagerAdapter adapter, String text) {
        if (!TextUtils.isEmpty(text) && text.contains("<sub>")) {
            return adapter.robotoRegularFont;
        }
        return adapter.latoRegularFont;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged. All pages
     * are then destroyed and rebuilt through instantiateItem, which reads each question's state
     * again.
     */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A page is its own key object, since instantiateItem returns the view it adds.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Wraps content in a full HTML page with inline CSS. The CSS sets a Lato font-face from the
     * app assets, pure_black text, and a background on p, every element and body. The isReview
     * argument, not the field of the same name, picks screen_bg_white or course_card for the
     * background. Colors are printed with Integer.toHexString, so leading zeros drop; a zero RGB
     * value would print "#0;", which the last step turns into "#000;".
     */
    public final String buildHtml(String string, boolean isReview) {
        String str = "<html><style type=\"text/css\">@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "} p {\n" +
                "background-color: #" + Integer.toHexString(ContextCompat.getColor(activity, isReview?R.color.screen_bg_white:R.color.course_card) & 0x00ffffff) + " !important;" +
                "} * ," +
                "body {" + "color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff) + " !important; " +
                "background-color: #" + Integer.toHexString(ContextCompat.getColor(activity,isReview?R.color.screen_bg_white:R.color.course_card) & 0x00ffffff) + " !important;" +
                "}," +
                "li span { " +
                "color:#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff) + " !important;" + " }" +
                " </style><body>" + string + "</body></html>";
        return str.replace("#0;", "#000;");
    }

    /**
     * Bold counterpart for selected or graded option text: subscripted text gets bold Roboto.
     * Anything else, including null or empty text, gets bold Lato.
     */
    public final Typeface pickFontForSub(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("<sub>"))
            return robotoBoldFont;
        return latoBoldFont;
    }


    public final boolean isLocked() {
        return isLocked;
    }

    /**
     * Host callbacks for page navigation and quiz state. Within this class, only onAnswerChecked
     * (after each check or replay) and onSubmit (from the submit card) are called.
     */
    public interface PageNavigator {
        void moveToPage(int position);

        void onSubmit();

        void onAnswerChecked();

        void onSubmittedChanged(boolean isSubmitted);

        void finish();
    }

    /**
     * One-shot flags for the percentage tiers in showCorrectToast. Each is set to its own marker
     * value once its message shows, and nothing in this class clears them, so each tier fires at
     * most once per adapter.
     */
    public Integer streakEasy = 0;
    public Integer streakMedium = 0;
    public Integer streakHard = 0;
    public Integer streakExpert = 0;
    public Integer streakMaster = 0;
    public Integer streakLegend = 0;
    public Integer streakChampion = 0;
    public Integer streakElite = 0;

    /**
     * One-shot flags for the 3, 5 and 8 in a row messages, set to 1, 2 and 3 when shown. A wrong
     * check of type 2 to 5 clears all three so they can fire again.
     */
    public Integer streakBonusOne = 0;
    public Integer streakBonusTwo = 0;
    public Integer streakBonusThree = 0;

    /**
     * Static, so it is shared by every adapter instance. It holds the most recently created toast.
     */
    public static Toast currentToast;
    /**
     * Set from outside before a rebuild. The next instantiateItem clears it and replays that
     * page's answered state.
     */
    public boolean skipAnimation = false;

    /**
     * Picks an encouraging toast after a correct check, and does nothing in review. Streak
     * messages at exactly 3, 5 and 8 are tried first. Failing those, a streak above 8 shows every
     * time, then the percentage tiers are tried. When no tier applies, a plain correct toast
     * appears if the question has no saved answer.
     */
    public static void showCorrectToast(QuizPagerAdapter adapter, Question question) {
        if (adapter.isReview) return;
        View layout = View.inflate(adapter.activity, R.layout.toast_practise_test, null);
        int heigh = 55;
        currentToast = new Toast(adapter.activity);
        currentToast.setGravity(heigh, 0, 20);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.setView(layout);

        ImageView ivInspirationToast = (ImageView) layout.findViewById(R.id.ivInspirationToast);
        TextView tvInspirationToast = (TextView) layout.findViewById(R.id.tvHeadingInspirationToast);
        LinearLayout llnewlayout= layout.findViewById(R.id.llCard);
        int score = 0;

        int maxScore = 0;
        int correctCount=0;
        // score is 100 per question with status 5.
        for(Question q : adapter.questions) {
            if(q.getAnswerStatus() ==5) correctCount++;
        }
        score=correctCount*100;


        // maxScore counts questions with status 99, 5 or 55, plus those with status 9 or 99999.
        int totalQuestions = 0;
        for(Question q : adapter.questions) {
            if(q.getAnswerStatus() ==99  || q.getAnswerStatus() ==5 || q.getAnswerStatus()==55) totalQuestions++;
        }

        int correctCountTwo = 0;
        for(Question q : adapter.questions) {
            if(q.getAnswerStatus() ==9 || q.getAnswerStatus() ==99999) correctCountTwo++;
        }

        maxScore= (totalQuestions + correctCountTwo)  ;

        // Integer division gives a whole percentage: 3 correct among 8 counted questions is 300 /
        // 8 = 37. When called from grading, the current question already has status 5, so maxScore
        // is at least 1.
        int percentage = (score / maxScore) ;

        // Each streak message fires once until its flag is cleared. A streak of 3 shows the first
        // message only when streakBonusOne is not already 1.
        if(adapter.correctStreak==3 && adapter.streakBonusOne!=1 ){
            ivInspirationToast.setImageResource(R.drawable.ic_dart_board);
            tvInspirationToast.setText("That\u2019s a Hat-trick!");
            llnewlayout.setBackgroundColor(Color.parseColor("#BCD4FF"));
            currentToast.show();
            adapter.streakBonusOne=1;
        } else if(adapter.correctStreak==5 && adapter.streakBonusTwo!=2){
            ivInspirationToast.setImageResource(R.drawable.ic_wow);
            llnewlayout.setBackgroundColor(Color.parseColor("#FFD15B"));
            tvInspirationToast.setText("Superb, 5 in a row!" );
            currentToast.show();
            adapter.streakBonusTwo=2;
        } else if(adapter.correctStreak==8 && adapter.streakBonusThree!=3){
            ivInspirationToast.setImageResource(R.drawable.ic_hot_streak);
            tvInspirationToast.setText("You are on a winning streak!");
            llnewlayout.setBackgroundColor(Color.parseColor("#97D5FF"));
            currentToast.show();
            adapter.streakBonusThree=3;

        } else {

            // A streak beyond 8 shows a message on every correct check. The percentage chain below
            // still runs and writes into the same toast views.
            if(adapter.correctStreak>8) {

                ivInspirationToast.setImageResource(R.drawable.ic_smileyy);
                tvInspirationToast.setText(adapter.correctStreak + " in a row - winning streak!");
                llnewlayout.setBackgroundColor(Color.parseColor("#DF99C1"));

                currentToast.show();

            }

            // Tiers are 12.5 points wide and compared against an int, so 12 falls in the first
            // tier and 13 in the second. Each tier has its own flag and fires once. A percentage
            // of 100 matches no tier and reaches the final branch.
            if (percentage >= 0 && percentage < 12.5 && adapter.streakEasy!=1) {
                ivInspirationToast.setImageResource(R.drawable.ic_pencil_rocket);
                tvInspirationToast.setText("Good Start!");
                currentToast.show();
                adapter.streakEasy=1;

            }
            else if (percentage >= 12.5 && percentage < 25 && adapter.streakMedium!=2) {
                ivInspirationToast.setImageResource(R.drawable.ic_thumbs_up);
                tvInspirationToast.setText("Getting Better!");
                llnewlayout.setBackgroundColor(Color.parseColor("#FFEC9B"));
                currentToast.show();
                adapter.streakMedium=2;

            }
            else if (percentage >= 25 && percentage < 37.5 && adapter.streakHard!=3) {
                ivInspirationToast.setImageResource(R.drawable.ic_congo);
                tvInspirationToast.setText("Getting impressive!");
                llnewlayout.setBackgroundColor(Color.parseColor("#FFCA7F"));
                currentToast.show();
                adapter.streakHard=3;

            }
            else if (percentage >= 37.5 && percentage < 50 && adapter.streakExpert!=4) {
                ivInspirationToast.setImageResource(R.drawable.ic_okay);
                tvInspirationToast.setText("Good going, keep it up!");
                llnewlayout.setBackgroundColor(Color.parseColor("#D9FFD0"));
                currentToast.show();
                adapter.streakExpert=4;

            }
            else if (percentage >= 50 && percentage < 62.5 && adapter.streakMaster!=5) {
                ivInspirationToast.setImageResource(R.drawable.ic_fire);
                tvInspirationToast.setText("Superb, you're on fire!");
                llnewlayout.setBackgroundColor(Color.parseColor("#D3EB77"));
                currentToast.show();
                adapter.streakMaster=5;

            }

            else if (percentage >= 62.5 && percentage < 75 && adapter.streakLegend!=6) {
                ivInspirationToast.setImageResource(R.drawable.ic_brain);
                tvInspirationToast.setText("Hidden Genius?");
                llnewlayout.setBackgroundColor(Color.parseColor("#FFEC9B"));
                currentToast.show();
                adapter.streakLegend=6;

            }
            else if (percentage >= 75 && percentage < 87.5 && adapter.streakChampion!=7) {
                ivInspirationToast.setImageResource(R.drawable.ic_growth);
                tvInspirationToast.setText("Getting close to Perfection!");
                llnewlayout.setBackgroundColor(Color.parseColor("#FFB17E"));
                currentToast.show();
                adapter.streakChampion=7;

            }
            else if (percentage >= 87.5 && percentage < 100 && adapter.streakElite!=8 ) {
                ivInspirationToast.setImageResource(R.drawable.ic_trophy);
                tvInspirationToast.setText("You are the MASTER ");
                llnewlayout.setBackgroundColor(Color.parseColor("#FFF16A"));
                currentToast.show();
                adapter.streakElite=8;

            }
            else{
                // The plain toast appears only when the saved answer is empty or N.
                boolean isSolutionNull = TextUtils.isEmpty(question.getSavedAnswer()) || question.getSavedAnswer().equalsIgnoreCase("N");
                if (isSolutionNull) {
            // This replaces currentToast with a short, vertically centred toast built from
            // toast_correct.
            View correctView = View.inflate(adapter.activity, R.layout.toast_correct, null);
            currentToast = new Toast(adapter.activity);
            currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setView(correctView);
            currentToast.show();
                }
            }
        }

    }

    /**
     * Shows the short incorrect toast. It is skipped in review and when the question has a saved
     * answer other than N.
     */
    public static void showIncorrectToast(QuizPagerAdapter adapter, Question question) {
        if (adapter.isReview) return;
        boolean isSolutionNull = TextUtils.isEmpty(question.getSavedAnswer()) || question.getSavedAnswer().equalsIgnoreCase("N");
        if (!isSolutionNull) return;
        View layout = View.inflate(adapter.activity, R.layout.toast_incorrect, null);
        currentToast = new Toast(adapter.activity);
        currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(layout);
        currentToast.show();
    }

    /**
     * A null question list counts as zero pages.
     */
    @Override
    public final int getCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Removes the page view added in instantiateItem; the object is that same view.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
