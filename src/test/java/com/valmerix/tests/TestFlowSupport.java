package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.fragment.QuizSolutionFragment;
import com.valmerix.util.UserCacheManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared steps of the test-taking tests: a signed-in seed user, launching screens, waiting on the stand-in's replies. */
public final class TestFlowSupport {
    private TestFlowSupport() {
    }

    /**
     * Asha (seed user 101, JEE Main, course 201) is signed in. The quiz pages' sounds get a media
     * length, because Robolectric's MediaPlayer knows no raw resource otherwise.
     */
    public static void signIn() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        UserProfile user = new Gson().fromJson("{\"userId\":101,\"token\":\"seed-token-asha\",\"fullName\":\"Asha\",\"isCourseJoined\":true,\"subscribedCourses\":[]}",
                UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(200);
        return activity;
    }

    /** Runs the main looper (and real time, for the HTTP threads) for millis. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        try {
            com.valmerix.StartDriver.waitUntil(condition, what);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started. */
    public static Intent nextStarted() {
        Intent[] found = new Intent[1];
        waitFor("a started activity", () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    static TestActivity openTest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "401").putExtra("quizGuid", "").putExtra("courseId", "201").putExtra("subCourseId", "202");
        return startFromInstructions(intent);
    }

    /** Opens the instructions of test 401 with intent, starts the test and returns it with its questions loaded. */
    static TestActivity startFromInstructions(Intent intent) {
        TestInstructionsActivity instructions = launch(TestInstructionsActivity.class, intent);
        waitFor("the test's instructions", () -> instructions.binding.btnStartTest.isEnabled());
        assertEquals("Kinematics", instructions.tvTestTitle.getText().toString().split(" ")[0]);
        instructions.binding.btnStartTest.performClick();
        Intent next = nextStarted();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        TestActivity test = launch(TestActivity.class, next);
        waitFor("the questions", () -> test.questionAdapter != null && test.questions.size() == 4);
        return test;
    }

    /** Each page's answer: option letters are tapped, a number is typed; pages in marked are marked for review; Next moves on. */
    static void answer(TestActivity test, String[] answers, int... marked) {
        for (int i = 0; i < answers.length; i++) {
            int page = i;
            waitFor("page " + i, () -> test.questionAdapter.itemViews.get(page) != null);
            View view = test.questionAdapter.itemViews.get(i);
            if (test.questions.get(i).getQuestionType() >= 3) {
                ((EditText) view.findViewById(R.id.etAnswer)).setText(answers[i]);
            } else {
                for (char letter : answers[i].toCharArray()) {
                    int id = new int[]{R.id.llOptionALayout, R.id.llOptionBLayout, R.id.llOptionCLayout, R.id.llOptionDLayout, R.id.llOptionELayout}[letter - 'A'];
                    view.findViewById(id).performClick();
                }
            }
            for (int m : marked) {
                if (m == i) {
                    view.findViewById(R.id.ivMarkFORreview).performClick();
                }
            }
            idle(300);
            test.binding.btnNextQuestion.performClick();
            idle(300);
        }
    }

    /** Opens test 401, gives the answers, submits it and returns the score page. */
    static QuizScoreFragment takeTest(String[] answers) {
        TestActivity test = openTest();
        answer(test, answers);
        return submit(test);
    }

    /** Submits the test and opens the result screen; returns its score page once the result arrived. */
    public static QuizScoreFragment submit(TestActivity test) {
        test.btnSubmit.performClick();
        test.submitDialog.findViewById(R.id.tvSubmitTest).performClick();
        idle(1000);
        Intent result = nextStarted();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        TestResultActivity screen = launch(TestResultActivity.class, result);
        QuizScoreFragment score = (QuizScoreFragment) ((com.valmerix.adapter.ResultQuestionAdapter) screen.binding.viewPager.getAdapter()).getFragment(0);
        waitFor("the score", () -> score.totalScore != null);
        return score;
    }

    /** The solutions tab of the result screen that holds score. */
    static QuizSolutionFragment solutionsOf(QuizScoreFragment score) {
        TestResultActivity screen = (TestResultActivity) score.requireActivity();
        screen.binding.viewPager.setCurrentItem(1);
        idle(300);
        return (QuizSolutionFragment) ((com.valmerix.adapter.ResultQuestionAdapter) screen.binding.viewPager.getAdapter()).getFragment(1);
    }

    /** All texts shown under view, joined by newlines. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The score the page shows (and holds). */
    static double readScore(QuizScoreFragment score) {
        // a one-time test shows the score alone, a practice set "score / maximum"
        String shown = score.binding.tvTotalScore.getText().toString().split(" / ")[0];
        assertEquals(Double.parseDouble(score.totalScore), Double.parseDouble(shown), 0.001);
        return Double.parseDouble(shown);
    }
}
