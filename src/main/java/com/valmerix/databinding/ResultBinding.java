/*
 * Gathers the score card's views into one object: most views and nested bindings arrive as
 * constructor arguments, and a few more are found by id in the root. After storing the arguments,
 * the constructor builds a second set of names over the same views: small holder objects for
 * status, header, reattempt, score, practice, rating, comparison and compare, plus plain alias
 * fields. This lets two groups of callers each use their own names without a second lookup. The
 * holders read from the placeholder, comparison and scholarship bindings, so those arguments must
 * be non-null. All fields are final and set once in the constructor.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;

/**
 * Binding of res/layout/fragment_quiz_score.xml, the score card. Hand-written: QuizScoreFragment
 * builds it with this constructor after checking each view, and the result handlers
 * (TestResultResolver, TopScorersResolver) reach the same views under their own names, which are
 * the alias fields and holders after the constructor's fields.
 */
public final class ResultBinding implements ViewBinding {
    /**
     * The root that every findViewById in the constructor searches; getRoot hands it out typed as
     * RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final android.widget.ImageView ivInfo;
    public final android.widget.RelativeLayout llAttemptInst;
    public final androidx.cardview.widget.CardView cvAnalysis;
    public final androidx.cardview.widget.CardView cvChallenge;
    public final androidx.cardview.widget.CardView cvIncorrectQuestionsTest;
    public final android.view.View emptySpace;
    public final android.widget.EditText etComment;
    public final android.widget.ImageView ivAccuracy;
    public final android.widget.ImageView ivAdImage;
    public final com.makeramen.roundedimageview.RoundedImageView ivCourseImage;
    public final android.widget.ImageView ivImg1;
    public final android.widget.ImageView ivPercentage;
    public final android.widget.ImageView ivPercentile;
    public final android.widget.ImageView ivRankImage;
    public final android.widget.ImageView ivSuggestionIcon;
    public final android.widget.ImageView ivTimeTaken;
    public final android.widget.ImageView ivWatermark;
    /**
     * Nested bindings of included sections. Their constructor parameters are named
     * learnEarnBanner, upNext1 and upNext2, so arguments line up with these fields by position
     * only.
     */
    public final LearnEarnBannerBinding lLearnEarnBanner;
    public final UpNextBinding lUpNext1;
    public final UpNextBinding lUpNext2;
    /** The course's "view all" link (not a constructor argument: looked up in the root). */
    public final ViewAllLayoutBinding viewAllLayout;
    /**
     * Like viewAllLayout, this is found by id in the root rather than passed in, so the score
     * layout must hold a view with the layoutImprove id.
     */
    public final LayoutImproveBinding layoutImprove;
    public final android.widget.LinearLayout llAttemptAgain;
    public final android.widget.LinearLayout llComment;
    /**
     * Its text views are also reachable through scoreComparison under the handlers' names; both
     * paths lead to the same view objects.
     */
    public final ComparisonBinding llComparison;
    public final androidx.constraintlayout.widget.ConstraintLayout llContinueLearning;
    public final CorrectQuestionsBinding llCorrectAnswer;
    public final EasyMediumBinding llEasyMedium;
    public final android.widget.LinearLayout llFeedback;
    public final android.widget.LinearLayout llFriendLeaderBoard;
    public final android.widget.LinearLayout llLeaderBoard;
    public final android.widget.LinearLayout llMainLayout;
    public final UpNextBinding llNext3;
    public final androidx.constraintlayout.widget.ConstraintLayout llPremiumPrice;
    public final ScholarshipBinding llScholarship;
    public final android.widget.LinearLayout llViewDetailedAnalysis;
    public final androidx.core.widget.NestedScrollView mScroll;
    /**
     * Also supplies the progress view, network-error view, message text and container of
     * statusLayout, so it must not be null when the constructor runs.
     */
    public final PlaceholderBinding placeholder;
    /**
     * Its parameter is named ratingBinding. ratingLayout below points at llFeedback, not at this
     * binding.
     */
    public final RatingBinding rating;
    /**
     * Stored as passed; the constructor reads none of its fields.
     */
    public final ReattemptTestBinding reattemptTest;
    public final android.widget.RadioGroup rgRating;
    public final android.widget.RelativeLayout rlAccuracy;
    public final android.widget.RelativeLayout rlPercentage;
    public final android.widget.RelativeLayout rlPercentile;
    public final android.widget.RelativeLayout rlRank;
    public final android.widget.RelativeLayout rlTimeTaken;
    /**
     * rvLeaderboard and rvFriendsLeaderboard below hold these same two objects; the names differ
     * only in letter case.
     */
    public final androidx.recyclerview.widget.RecyclerView rvFriendLeaderBoard;
    public final androidx.recyclerview.widget.RecyclerView rvLeaderBoard;
    public final androidx.recyclerview.widget.RecyclerView rvSections;
    public final android.widget.TextView tvAccuracy;
    public final android.widget.TextView tvAnalysis;
    public final android.widget.TextView tvAverageAccuracy;
    public final android.widget.TextView tvAveragePercentage;
    public final android.widget.TextView tvAveragePercentile;
    public final android.widget.TextView tvAverageTimeTaken;
    public final android.widget.TextView tvCorrectPercentage;
    public final android.widget.TextView tvFeedbackTitle;
    public final android.widget.TextView tvIncorrectPercentage;
    public final android.widget.TextView tvPercentage;
    public final android.widget.TextView tvPercentile;
    public final android.widget.TextView tvPmonthPrice;
    public final android.widget.TextView tvRank;
    public final android.widget.TextView tvShareScore;
    public final android.widget.TextView tvSubmit;
    public final android.widget.TextView tvSuggestionHeader;
    public final android.widget.TextView tvSuggestionText;
    public final android.widget.TextView tvTimeTaken;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvTotalScore;
    public final android.widget.TextView tvUnattemptedPercentage;
    public final android.widget.TextView tvViewSolution;
    public final UnlockAnswersBinding unlockAnswers;

    // The result handlers' names for the same views.
    public final StatusLayout statusLayout;
    public final HeaderLayout headerLayout;
    public final ReattemptLayout reattemptLayout;
    /**
     * Holds six views looked up by id, plus tvTotalScore as its score text.
     */
    public final ScoreCard scoreCard;
    public final PracticeLayout practiceLayout;
    /**
     * Holds llFeedback, the same object as the llFeedback field.
     */
    public final RatingLayout ratingLayout;
    public final ScoreComparison scoreComparison;
    public final CompareCard compareCard;
    /**
     * Each alias from here down is a second reference to a view, not a copy. It either repeats a
     * field above or comes from a lookup by id in the root, so a change made through either name
     * shows on the one view.
     */
    public final View resultContainer;
    public final TextView scoreBreakdownTitle;
    public final androidx.recyclerview.widget.RecyclerView scoreBreakdownRecycler;
    /**
     * These three are the percentage text views (tvCorrectPercentage and its siblings); the count
     * views are scoreCard's correctCountText and its siblings.
     */
    public final TextView correctText;
    public final TextView incorrectText;
    public final TextView unattemptedText;
    public final TextView attemptedPercentText;
    public final TextView attemptedSummaryText;
    public final TextView scoreSummaryText;
    /**
     * The same view as cvIncorrectQuestionsTest.
     */
    public final View improveScoreCard;
    public final View percentileCard;
    public final TextView percentileText;
    /**
     * The same view as tvAveragePercentile.
     */
    public final TextView aheadOfYouText;
    public final View percentageCard;
    public final TextView percentageText;
    /**
     * The root of the scholarship binding, read through scholarship.getRoot(), so scholarship must
     * be non-null.
     */
    public final View achievementCard;
    /**
     * offerCard is llPremiumPrice. greetingText, feedbackText and feedbackImage are the suggestion
     * header, suggestion text and suggestion icon views.
     */
    public final View offerCard;
    public final TextView greetingText;
    public final TextView feedbackText;
    public final android.widget.ImageView feedbackImage;
    public final TextView percentageComparisonText;
    /**
     * The rank, time and accuracy aliases pair up as follows: rlRank with tvRank; rlTimeTaken with
     * tvTimeTaken and tvAverageTimeTaken; rlAccuracy with tvAccuracy and tvAverageAccuracy.
     */
    public final View rankCard;
    public final TextView rankText;
    public final View timeCard;
    public final TextView timeTakenText;
    public final TextView timeComparisonText;
    public final View accuracyCard;
    public final TextView accuracyText;
    public final TextView accuracyComparisonText;
    /**
     * Found by id in the root. Like scoreBreakdownTitle and the attempted and score summary texts,
     * it has no counterpart among the fields above.
     */
    public final View ratingThanksLayout;
    public final View leaderboardLayout;
    public final View friendsLeaderboardLayout;
    public final androidx.recyclerview.widget.RecyclerView rvLeaderboard;
    public final androidx.recyclerview.widget.RecyclerView rvFriendsLeaderboard;

    /**
     * Every argument is taken by position, more than seventy of them, and several parameter names
     * differ from their fields (learnEarnBanner, comparison, ratingBinding and
     * unlockAnswersBinding among them), so a caller must follow this order exactly. Besides
     * rootView, only placeholder, comparison and scholarship are dereferenced here; every other
     * argument is stored as given, null included.
     */
    public ResultBinding(RelativeLayout rootView,
            android.widget.ImageView ivInfo,
            android.widget.RelativeLayout llAttemptInst,
            androidx.cardview.widget.CardView cvAnalysis,
            androidx.cardview.widget.CardView cvChallenge,
            androidx.cardview.widget.CardView cvIncorrectQuestionsTest,
            android.view.View emptySpace,
            android.widget.EditText etComment,
            android.widget.ImageView ivAccuracy,
            android.widget.ImageView ivAdImage,
            com.makeramen.roundedimageview.RoundedImageView ivCourseImage,
            android.widget.ImageView ivImg1,
            android.widget.ImageView ivPercentage,
            android.widget.ImageView ivPercentile,
            android.widget.ImageView ivRankImage,
            android.widget.ImageView ivSuggestionIcon,
            android.widget.ImageView ivTimeTaken,
            android.widget.ImageView ivWatermark,
            LearnEarnBannerBinding learnEarnBanner,
            UpNextBinding upNext1,
            UpNextBinding upNext2,
            android.widget.LinearLayout llAttemptAgain,
            android.widget.LinearLayout llComment,
            ComparisonBinding comparison,
            androidx.constraintlayout.widget.ConstraintLayout llContinueLearning,
            CorrectQuestionsBinding correctAnswer,
            EasyMediumBinding easyMedium,
            android.widget.LinearLayout llFeedback,
            android.widget.LinearLayout llFriendLeaderBoard,
            android.widget.LinearLayout llLeaderBoard,
            android.widget.LinearLayout llMainLayout,
            UpNextBinding next3,
            androidx.constraintlayout.widget.ConstraintLayout llPremiumPrice,
            ScholarshipBinding scholarship,
            android.widget.LinearLayout llViewDetailedAnalysis,
            androidx.core.widget.NestedScrollView mScroll,
            PlaceholderBinding placeholder,
            RatingBinding ratingBinding,
            ReattemptTestBinding reattemptTest,
            android.widget.RadioGroup rgRating,
            android.widget.RelativeLayout rlAccuracy,
            android.widget.RelativeLayout rlPercentage,
            android.widget.RelativeLayout rlPercentile,
            android.widget.RelativeLayout rlRank,
            android.widget.RelativeLayout rlTimeTaken,
            androidx.recyclerview.widget.RecyclerView rvFriendLeaderBoard,
            androidx.recyclerview.widget.RecyclerView rvLeaderBoard,
            androidx.recyclerview.widget.RecyclerView rvSections,
            android.widget.TextView tvAccuracy,
            android.widget.TextView tvAnalysis,
            android.widget.TextView tvAverageAccuracy,
            android.widget.TextView tvAveragePercentage,
            android.widget.TextView tvAveragePercentile,
            android.widget.TextView tvAverageTimeTaken,
            android.widget.TextView tvCorrectPercentage,
            android.widget.TextView tvFeedbackTitle,
            android.widget.TextView tvIncorrectPercentage,
            android.widget.TextView tvPercentage,
            android.widget.TextView tvPercentile,
            android.widget.TextView tvPmonthPrice,
            android.widget.TextView tvRank,
            android.widget.TextView tvShareScore,
            android.widget.TextView tvSubmit,
            android.widget.TextView tvSuggestionHeader,
            android.widget.TextView tvSuggestionText,
            android.widget.TextView tvTimeTaken,
            android.widget.TextView tvTitle,
            android.widget.TextView tvTotalScore,
            android.widget.TextView tvUnattemptedPercentage,
            android.widget.TextView tvViewSolution,
            UnlockAnswersBinding unlockAnswersBinding) {
        this.rootView = rootView;
        // Not among the arguments: each of these two nested bindings is made by bind over the view
        // found by its id in the root.
        this.viewAllLayout = ViewAllLayoutBinding.bind(rootView.findViewById(R.id.viewAllLayout));
        this.layoutImprove = LayoutImproveBinding.bind(rootView.findViewById(R.id.layoutImprove));
        this.ivInfo = ivInfo;
        this.llAttemptInst = llAttemptInst;
        this.cvAnalysis = cvAnalysis;
        this.cvChallenge = cvChallenge;
        this.cvIncorrectQuestionsTest = cvIncorrectQuestionsTest;
        this.emptySpace = emptySpace;
        this.etComment = etComment;
        this.ivAccuracy = ivAccuracy;
        this.ivAdImage = ivAdImage;
        this.ivCourseImage = ivCourseImage;
        this.ivImg1 = ivImg1;
        this.ivPercentage = ivPercentage;
        this.ivPercentile = ivPercentile;
        this.ivRankImage = ivRankImage;
        this.ivSuggestionIcon = ivSuggestionIcon;
        this.ivTimeTaken = ivTimeTaken;
        this.ivWatermark = ivWatermark;
        this.lLearnEarnBanner = learnEarnBanner;
        this.lUpNext1 = upNext1;
        this.lUpNext2 = upNext2;
        this.llAttemptAgain = llAttemptAgain;
        this.llComment = llComment;
        this.llComparison = comparison;
        this.llContinueLearning = llContinueLearning;
        this.llCorrectAnswer = correctAnswer;
        this.llEasyMedium = easyMedium;
        this.llFeedback = llFeedback;
        this.llFriendLeaderBoard = llFriendLeaderBoard;
        this.llLeaderBoard = llLeaderBoard;
        this.llMainLayout = llMainLayout;
        this.llNext3 = next3;
        this.llPremiumPrice = llPremiumPrice;
        this.llScholarship = scholarship;
        this.llViewDetailedAnalysis = llViewDetailedAnalysis;
        this.mScroll = mScroll;
        this.placeholder = placeholder;
        this.rating = ratingBinding;
        this.reattemptTest = reattemptTest;
        this.rgRating = rgRating;
        this.rlAccuracy = rlAccuracy;
        this.rlPercentage = rlPercentage;
        this.rlPercentile = rlPercentile;
        this.rlRank = rlRank;
        this.rlTimeTaken = rlTimeTaken;
        this.rvFriendLeaderBoard = rvFriendLeaderBoard;
        this.rvLeaderBoard = rvLeaderBoard;
        this.rvSections = rvSections;
        this.tvAccuracy = tvAccuracy;
        this.tvAnalysis = tvAnalysis;
        this.tvAverageAccuracy = tvAverageAccuracy;
        this.tvAveragePercentage = tvAveragePercentage;
        this.tvAveragePercentile = tvAveragePercentile;
        this.tvAverageTimeTaken = tvAverageTimeTaken;
        this.tvCorrectPercentage = tvCorrectPercentage;
        this.tvFeedbackTitle = tvFeedbackTitle;
        this.tvIncorrectPercentage = tvIncorrectPercentage;
        this.tvPercentage = tvPercentage;
        this.tvPercentile = tvPercentile;
        this.tvPmonthPrice = tvPmonthPrice;
        this.tvRank = tvRank;
        this.tvShareScore = tvShareScore;
        this.tvSubmit = tvSubmit;
        this.tvSuggestionHeader = tvSuggestionHeader;
        this.tvSuggestionText = tvSuggestionText;
        this.tvTimeTaken = tvTimeTaken;
        this.tvTitle = tvTitle;
        this.tvTotalScore = tvTotalScore;
        this.tvUnattemptedPercentage = tvUnattemptedPercentage;
        this.tvViewSolution = tvViewSolution;
        this.unlockAnswers = unlockAnswersBinding;

        // Mixes sources. The loading animation comes from the root by id, while the progress view,
        // network-error view and message text come from placeholder, and placeholder's own root
        // serves as statusContainer.
        statusLayout = new StatusLayout(rootView.findViewById(R.id.lavResultLoading), placeholder.loadingLayout,
                placeholder.networkErrorLayout, placeholder.getRoot(), placeholder.messageText);
        headerLayout = new HeaderLayout(rootView.findViewById(R.id.tvHeaderMessage));
        // The reattempt button is the llAttemptAgain layout itself, so a click listener set on
        // reattemptButton is set on that layout.
        reattemptLayout = new ReattemptLayout(rootView.findViewById(R.id.tvReattemptMessage), llAttemptAgain);
        // Six views are looked up by id. scoreText is tvTotalScore, so text written to
        // scoreCard.scoreText appears in tvTotalScore.
        scoreCard = new ScoreCard(rootView.findViewById(R.id.pbPercentage), rootView.findViewById(R.id.tvCorrectCount),
                rootView.findViewById(R.id.tvIncorrectCount), rootView.findViewById(R.id.tvUnattemptedCount), tvTotalScore,
                rootView.findViewById(R.id.tvMaxMarks), rootView.findViewById(R.id.tvCutOff));
        practiceLayout = new PracticeLayout(llContinueLearning);
        ratingLayout = new RatingLayout(llFeedback);
        // Copies eighteen text view references, plus the comparison root, out of the comparison
        // binding at this moment.
        scoreComparison = new ScoreComparison(comparison);
        // The compare button is found by id, while the card is cvChallenge, passed in as an
        // argument.
        compareCard = new CompareCard(rootView.findViewById(R.id.tvChallenge), cvChallenge);
        // The result container is the scroll view, so showing or hiding it shows or hides the
        // whole scrolling card.
        resultContainer = mScroll;
        scoreBreakdownTitle = rootView.findViewById(R.id.tvSectionsTitle);
        scoreBreakdownRecycler = rvSections;
        correctText = tvCorrectPercentage;
        incorrectText = tvIncorrectPercentage;
        unattemptedText = tvUnattemptedPercentage;
        attemptedPercentText = rootView.findViewById(R.id.tvAttemptedPercent);
        attemptedSummaryText = rootView.findViewById(R.id.tvAttemptedSummary);
        scoreSummaryText = rootView.findViewById(R.id.tvScoreSummary);
        improveScoreCard = cvIncorrectQuestionsTest;
        percentileCard = rlPercentile;
        percentileText = tvPercentile;
        aheadOfYouText = tvAveragePercentile;
        percentageCard = rlPercentage;
        percentageText = tvPercentage;
        achievementCard = scholarship.getRoot();
        offerCard = llPremiumPrice;
        greetingText = tvSuggestionHeader;
        feedbackText = tvSuggestionText;
        feedbackImage = ivSuggestionIcon;
        percentageComparisonText = tvAveragePercentage;
        rankCard = rlRank;
        rankText = tvRank;
        timeCard = rlTimeTaken;
        timeTakenText = tvTimeTaken;
        timeComparisonText = tvAverageTimeTaken;
        accuracyCard = rlAccuracy;
        accuracyText = tvAccuracy;
        accuracyComparisonText = tvAverageAccuracy;
        ratingThanksLayout = rootView.findViewById(R.id.ratingThanksLayout);
        leaderboardLayout = llLeaderBoard;
        friendsLeaderboardLayout = llFriendLeaderBoard;
        rvLeaderboard = rvLeaderBoard;
        rvFriendsLeaderboard = rvFriendLeaderBoard;
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /** The loading / error state of the score card (the placeholder and its loading animation). */
    public static final class StatusLayout {
        /**
         * The loading animation, which the outer constructor finds by id in the root; the other
         * four views come from the placeholder binding.
         */
        public final LottieAnimationView loadingAnimation;
        public final View progressView;
        public final View serverErrorView;
        public final View statusContainer;
        public final TextView statusMessage;

        /**
         * Package-private, so these holders are built within this package; the ResultBinding
         * constructor is the one builder shown.
         */
        StatusLayout(LottieAnimationView loadingAnimation, View progressView, View serverErrorView, View statusContainer, TextView statusMessage) {
            this.loadingAnimation = loadingAnimation;
            this.progressView = progressView;
            this.serverErrorView = serverErrorView;
            this.statusContainer = statusContainer;
            this.statusMessage = statusMessage;
        }
    }

    /**
     * A one-view holder for the header message, filled by the tvHeaderMessage lookup.
     */
    public static final class HeaderLayout {
        public final TextView messageText;

        HeaderLayout(TextView messageText) {
            this.messageText = messageText;
        }
    }

    /**
     * Pairs the reattempt message text with the view used as the reattempt button.
     */
    public static final class ReattemptLayout {
        public final TextView messageText;
        public final View reattemptButton;

        ReattemptLayout(TextView messageText, View reattemptButton) {
            this.messageText = messageText;
            this.reattemptButton = reattemptButton;
        }
    }

    /**
     * Groups in one object the attempt progress view, the three count texts, the score text, and
     * the max-marks and cut-off texts.
     */
    public static final class ScoreCard {
        public final View attemptProgress;
        public final TextView correctCountText;
        public final TextView incorrectCountText;
        public final View unattemptedCountText;
        public final TextView scoreText;
        public final TextView maxMarksText;
        public final TextView cutOffText;

        ScoreCard(View attemptProgress, TextView correctCountText, TextView incorrectCountText, View unattemptedCountText,
                  TextView scoreText, TextView maxMarksText, TextView cutOffText) {
            this.attemptProgress = attemptProgress;
            this.correctCountText = correctCountText;
            this.incorrectCountText = incorrectCountText;
            this.unattemptedCountText = unattemptedCountText;
            this.scoreText = scoreText;
            this.maxMarksText = maxMarksText;
            this.cutOffText = cutOffText;
        }
    }

    /**
     * Wraps llContinueLearning, so practiceContainer and llContinueLearning are one view.
     */
    public static final class PracticeLayout {
        public final View practiceContainer;

        PracticeLayout(View practiceContainer) {
            this.practiceContainer = practiceContainer;
        }
    }

    /**
     * Its rootView is llFeedback, not the root of the score card or of the rating binding.
     */
    public static final class RatingLayout {
        public final View rootView;

        RatingLayout(View rootView) {
            this.rootView = rootView;
        }
    }

    /** The comparison table under the names TopScorersResolver uses (my / average / topper). */
    public static final class ScoreComparison {
        /**
         * The root view of the comparison binding. The fields below take its rows in the order
         * marks, correct, incorrect, unanswered, accuracy and time per question, each as my,
         * average and topper.
         */
        public final View comparisonLayout;
        public final TextView tvMyMarks, tvAverageMarks, tvTopperMarks;
        public final TextView tvMyCorrect, tvAverageCorrect, tvTopperCorrect;
        public final TextView tvMyIncorrect, tvAverageIncorrect, tvTopperIncorrect;
        public final TextView tvMySkipped, tvAverageSkipped, tvTopperSkipped;
        public final TextView tvMyAccuracy, tvAverageAccuracy, tvTopperAccuracy;
        public final TextView tvMyTime, tvAverageTime, tvTopperTime;

        /**
         * Each field takes the binding's You, Avg or Topper view of the matching row. The
         * unanswered row maps to the Skipped names, and time per question maps to the Time names.
         */
        ScoreComparison(ComparisonBinding c) {
            comparisonLayout = c.getRoot();
            tvMyMarks = c.tvMarksYou;
            tvAverageMarks = c.tvMarksAvg;
            tvTopperMarks = c.tvMarksTopper;
            tvMyCorrect = c.tvCorrectYou;
            tvAverageCorrect = c.tvCorrectAvg;
            tvTopperCorrect = c.tvCorrectTopper;
            tvMyIncorrect = c.tvIncorrectYou;
            tvAverageIncorrect = c.tvIncorrectAvg;
            tvTopperIncorrect = c.tvIncorrectTopper;
            tvMySkipped = c.tvUnAnsweredYou;
            tvAverageSkipped = c.tvUnAnsweredAvg;
            tvTopperSkipped = c.tvUnAnsweredTopper;
            tvMyAccuracy = c.tvAccuracyYou;
            tvAverageAccuracy = c.tvAccuracyAvg;
            tvTopperAccuracy = c.tvAccuracyTopper;
            tvMyTime = c.tvTimePerQYou;
            tvAverageTime = c.tvTimePerQAvg;
            tvTopperTime = c.tvTimePerQTopper;
        }
    }

    /**
     * Holds the compare button and the card around it as separate references.
     */
    public static final class CompareCard {
        public final TextView compareButton;
        public final View compareCardLayout;

        CompareCard(TextView compareButton, View compareCardLayout) {
            this.compareButton = compareButton;
            this.compareCardLayout = compareCardLayout;
        }
    }
}
