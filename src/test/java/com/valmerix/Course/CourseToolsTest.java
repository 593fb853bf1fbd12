/*
 * Exercises the course screen's tools, each one reached through onCourseAction with an action
 * name, which opens a dialog or starts a screen. The tests fill the latest dialog's views and
 * click its buttons. The results are then checked in the intents started, the view model, the
 * stored preferences, or the server's own record, which is read back with a form post. Each test
 * first loads the course through openCourse, so every action runs on a course whose details have
 * already arrived.
 */
package com.valmerix.Course;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The course page's tools: rate the course, set a planner, share it, ask for missing content. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseToolsTest {
    /**
     * The class does not extend AppTest, so it starts the backend itself before any of its tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /**
     * Launches the course screen and waits until its details are loaded, so the tools act on a
     * fully shown course.
     */
    static CourseActivity openCourse(String courseId) throws Exception {
        CourseActivity course = launch(screen(CourseActivity.class).putExtra("courseId", courseId));
        waitUntil(() -> course.getViewModel().getCourseDetails().getValue() != null, "the course details");
        return course;
    }

    @Test
    public void rateAverageWithFeedback() throws Exception {
        // The token is kept so that the rating can later be read back from the server as this
        // user.
        String token = signInSeedUser("meera@example.com");
        CourseActivity course = openCourse("204");
        // A free course is not "Purchased" for Meera, who has no plan.
        assertEquals(Boolean.FALSE, course.getViewModel().isPurchased().getValue());
        // The rating sheet opens as a dialog, and getLatestDialog returns it because it was the
        // last one shown.
        course.onCourseAction(0, "rate");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.rbAverage)).setChecked(true);
        // Choosing "Average" reveals the feedback field, which must be visible before text is
        // typed into it.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutFeedback).getVisibility());
        ((EditText) sheet.findViewById(R.id.etFeedback)).setText("More solved examples please");
        sheet.findViewById(R.id.btnSubmit).performClick();
        // The submit call is asynchronous, so the server's stored value is polled until it reads
        // 3, the value the "Average" choice stores.
        waitUntil(() -> rated(token, "204") == 3, "the rating stored");
    }

    /** The user's rating of the course, as the stand-in holds it. */
    static int rated(String token, String courseId) {
        // The IOException is rethrown as an AssertionError because this method runs inside the
        // BooleanSupplier given to waitUntil, which cannot throw checked exceptions.
        try {
            return post("Course_AllDetails", "apiKey", "YOUR_API_KEY", "token", token, "courseId", courseId)
                    .getAsJsonObject().getAsJsonObject("course").get("rated").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void plannerSetsATargetDate() throws Exception {
        signInSeedUser("asha@example.com");
        CourseActivity course = openCourse("201");
        course.onCourseAction(0, "planner");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The weeks option sets the target 28 days ahead; the sheet shows that date in display
        // format.
        sheet.findViewById(R.id.tvWeeks).performClick();
        assertEquals(CourseActivity.formatDisplayDate(CourseActivity.dateAfterDays(28)),
                ((android.widget.TextView) sheet.findViewById(R.id.tvTargetDate)).getText().toString());
        sheet.findViewById(R.id.btnSetPlanner).performClick();
        // The raw date is kept in two places: in the view model, and in the "course_planner"
        // preferences under "courseSchedule" plus the course id, which gives "courseSchedule201"
        // here.
        assertEquals(CourseActivity.dateAfterDays(28), course.getViewModel().getCourseSchedule().getValue());
        assertEquals(CourseActivity.dateAfterDays(28), course.getSharedPreferences("course_planner", 0).getString("courseSchedule201", null));

        // With a plan set, the planner offers an update; the weeks option leads to a new plan.
        course.onCourseAction(0, "planner");
        // A plan already exists, so this opening of the planner is the update path rather than a
        // first-time setup.
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tvWeeks).performClick();
        update.findViewById(R.id.btnSetPlanner).performClick();
        // Passes only if the update dialog has closed and a different dialog has opened after it.
        assertTrue(!update.isShowing() && ShadowDialog.getLatestDialog() != update);
    }

    @Test
    public void shareToWhatsAppWithTheCourseLink() throws Exception {
        signInSeedUser("asha@example.com");
        CourseActivity course = openCourse("201");
        course.onCourseAction(0, "tvShareCourse");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWhatsApp).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent is addressed to the WhatsApp package, and its text must contain the
        // course id.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("201"));
    }

    @Test
    public void raiseADemandForMissingContent() throws Exception {
        signInSeedUser("asha@example.com");
        CourseActivity course = openCourse("201");
        course.onCourseAction(0, "tvRaisedemand");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.rbVideo)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.etTopic)).setText("Relative motion");
        sheet.findViewById(R.id.btnSubmit).performClick();
        Intent search = nextStarted();
        assertEquals("com.valmerix.activity.SearchResultActivity", search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("DemandType", 0));
        assertEquals("Relative motion", search.getStringExtra("query"));

        // The All tab's "Ask a question" takes it to a study group, which saves it as a demand.
        com.valmerix.activity.SearchResultActivity results = launch(search);
        // The wait covers both the adapter's creation and the fragment being attached, because the
        // fragment's binding is read immediately afterwards.
        waitUntil(() -> results.adapter != null && results.adapter.getFragment(0).isAdded(), "the All tab");
        ((com.valmerix.fragment.DiscussTabFragment) results.adapter.getFragment(0)).binding.bottomView.performClick();
        Intent ask = nextStarted();
        // caseAskQ 3 marks this as an ask coming from a demand, and the demand type carries over
        // unchanged from the search screen.
        assertEquals(3, ask.getIntExtra("caseAskQ", 0));
        assertEquals(2, ask.getIntExtra("DemandType", 0));
        com.valmerix.activity.ForumActivity2 groups = launch(ask);
        waitUntil(() -> !groups.chatGroups.isEmpty(), "the study groups");
        android.widget.ListView list = groups.binding.lvCategory;
        // Tapping the first study group saves the demand; the message dialog shows up only after
        // the server answers, hence the wait.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil(() -> groups.messageDialog.dialog != null, "the demand saved");
        assertEquals("Thanks! We will add this soon.", ((android.widget.TextView) groups.messageDialog.dialog.findViewById(R.id.tvMessage)).getText().toString());
    }
}
