/*
 * Drives a course's dynamic test through to its score page. Each question is answered correctly
 * from its own data: typed for type 3 and above, option taps otherwise. The scholarship banner's
 * sheet must then open the web page in WebViewActivity. A link followed inside the page finishes
 * it with RESULT_OK, and feeding that result back to the score page hides the banner. page() finds
 * a question's view by its visible number.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.stubserver.StubServer;
import com.valmerix.tests.TestFlowSupport;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A web page (the scholarship page) opens in the app. A score of 90% or more (here a course's dynamic
 * test, all answers right) shows the score page's
 * scholarship banner; its sheet's Continue opens the page, and a tap on the page closes it with RESULT_OK, which
 * hides the banner.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Starts the stub server once, before any test in the class runs.
        StubServer.startForApp();
    }

    /** The pager's page of question i ("Question i+1"). */
    static View page(TestActivity test, int i) {
        // ViewPager holds only the pages near the current one, and its child order need not match
        // question order, so each child's "Question n" label is checked; for i = 2 the match is
        // "Question 3".
        for (int c = 0; c < test.viewPager.getChildCount(); c++) {
            View child = test.viewPager.getChildAt(c);
            if (("Question " + (i + 1)).equals(((TextView) child.findViewById(R.id.tvQuestionNo)).getText().toString())) return child;
        }
        // Fails if the page is not among the children the pager currently holds.
        throw new AssertionError("no page for question " + (i + 1));
    }

    @Test
    public void scholarshipPageFromTheScorePage() throws Exception {
        // Resets the server so the test and its score start from seed data.
        StubServer.reset();
        TestFlowSupport.signIn();
        // the course's dynamic test of 4 questions, every answer right: 100%
        TestActivity test = TestFlowSupport.launch(TestActivity.class, screen(TestActivity.class).putExtra("courseId", "201")
                .putExtra("subCourseId", "202").putExtra("count", Integer.valueOf(4)).putExtra("name", "Kinematics").putExtra("quesLevel", 0));
        // The dynamic questions load asynchronously, so the loop waits until the list is filled.
        TestFlowSupport.waitFor("the dynamic questions", () -> !test.questions.isEmpty());
        for (int i = 0; i < test.questions.size(); i++) {
            // The short idle before each answer gives the pager time to settle on the new page.
            TestFlowSupport.idle(300);
            Question q = test.questions.get(i);
            View page = page(test, i);
            // Types 3 and up take typed answers; only the first comma-separated correct answer is
            // typed.
            if (q.getQuestionType() >= 3) ((EditText) page.findViewById(R.id.etAnswer)).setText(q.getCorrectAnswer().split(",")[0]);
            else for (char letter : q.getCorrectAnswer().toCharArray())
                page.findViewById(new int[]{R.id.llOptionALayout, R.id.llOptionBLayout, R.id.llOptionCLayout, R.id.llOptionDLayout}[letter - 'A']).performClick();
            // The check button is tapped only when the page shows it.
            if (page.findViewById(R.id.btnCheck).getVisibility() == View.VISIBLE) page.findViewById(R.id.btnCheck).performClick();
            TestFlowSupport.idle(300);
            test.binding.btnNextQuestion.performClick();
        }
        // With every answer right, the score is 100%, above the 90% that shows the scholarship
        // banner.
        QuizScoreFragment score = TestFlowSupport.submit(test);
        View banner = score.binding.llScholarship.getRoot();
        TestFlowSupport.waitFor("the scholarship banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The banner tap opens a sheet, which is the latest dialog; its Continue starts the web
        // page.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvContinue).performClick();
        Intent opened = TestFlowSupport.nextStarted();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        WebViewActivity web = launch(opened);
        WebView view = web.findViewById(R.id.wvPayment);
        // The web page loads the scholarship URL, with its toolbar button shown.
        assertEquals("https://scholarship.learnapp.example/", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ivToolbarButton).getVisibility());

        // The page's WebViewClient is called directly with a main-frame GET request, as a link
        // followed inside the page; the anonymous class supplies every method the interface
        // requires.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://scholarship.learnapp.example/apply"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // Robolectric does not pass a finished activity's result back on its own, so the result is
        // delivered to the score page's activity, matched to the intent that started the web page.
        shadowOf(score.requireActivity()).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
