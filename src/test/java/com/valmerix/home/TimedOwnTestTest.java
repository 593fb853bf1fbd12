/*
 * Walks from home to a timed self-made test and checks that its timer moves, then checks that the
 * self-made-test sheet does not survive a re-created course page. The first test chains screens by
 * capturing each started Intent and launching it through CourseTestSupport, with a
 * HomeSupport.waitUntil poll at each step that loads data in the background. Both tests find the
 * sheet by its DynamicDialog tag, which ties them to how the course page shows it.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.CourseTestSupport;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.fragment.DynamicTestDialogFragment;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The test timer, from the start: home -> the checklist's course step -> the course page's "create your own
 * test" option (tvCreateDynamic) -> the dynamic-test sheet with test mode on -> TestActivity loads the
 * stand-in's practice questions and counts two minutes per question down.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimedOwnTestTest extends AppTest {
    @Test
    public void ownTestInTestModeCountsDown() throws Exception {
        // the question pages' sounds get a media length (Robolectric knows no raw resource otherwise)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew learn = HomeSupport.learnTab(home);
        HomeSupport.tapChecklistCourseStep(learn);
        // The checklist step opens a dialog listing recommended courses, and the first row is
        // used, so that list must hold at least one course.
        RecyclerView courses = ShadowDialog.getLatestDialog().findViewById(R.id.rvRecommendedList);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // row.
        HomeSupport.waitUntil(() -> courses.findViewHolderForAdapterPosition(0) != null, "the sheet's courses");
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseActivity course = CourseTestSupport.launch(HomeSupport.nextStarted());
        // onCourseAction needs the course details loaded, hence this wait on the view model's
        // LiveData.
        HomeSupport.waitUntil(() -> course.getViewModel().getCourseDetails().getValue() != null, "the course details");

        // Calls the page's action handler directly with position 0 and the view name instead of
        // clicking a row.
        course.onCourseAction(0, "tvCreateDynamic");
        // Idling the main looper lets the fragment transaction commit; without it,
        // findFragmentByTag could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        DynamicTestDialogFragment sheet = (DynamicTestDialogFragment) course.getSupportFragmentManager().findFragmentByTag("DynamicDialog");
        // Ten questions at easy level; test mode is toggled by a click, so a single click must
        // switch it on from its starting state.
        sheet.binding.countGroup.check(R.id.count10);
        sheet.binding.levelGroup.check(R.id.levelEasy);
        sheet.binding.testModeOption.performClick();
        sheet.binding.btnStartTest.performClick();
        Intent started = HomeSupport.nextStarted();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false in this read, so true shows that the option reached the
        // started Intent.
        assertTrue(started.getBooleanExtra("isTestMode", false));

        TestActivity test = CourseTestSupport.launch(started);
        HomeSupport.waitUntil(() -> !test.questions.isEmpty(), "the practice questions");
        assertEquals(View.VISIBLE, test.timerLayout.getVisibility());
        HomeSupport.waitUntil(() -> test.binding.tvTimer.getText().length() > 0, "the timer");
        String first = test.binding.tvTimer.getText().toString();
        // Moving the main looper's clock three seconds forward runs the countdown's posted ticks,
        // so a changed text shows the timer counts without fixing its exact length.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNotEquals(first, test.binding.tvTimer.getText().toString());
    }

    @Test
    public void openOwnTestSheetClosesOnARotation() throws Exception {
        // Course 204 is opened directly for the signed-in seed user, skipping home.
        CourseTestSupport.signInSeedUser("ravi@example.com");
        ActivityController<CourseActivity> screen = Robolectric.buildActivity(CourseActivity.class, CourseTestSupport.screen(CourseActivity.class).putExtra("courseId", "204")).setup();
        HomeSupport.waitUntil(() -> screen.get().getViewModel().getCourseDetails().getValue() != null, "the course details");
        screen.get().onCourseAction(0, "tvCreateDynamic");
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is turned: the system re-creates the course page and the sheet on it
        FragmentManager turned = screen.recreate().get().getSupportFragmentManager();
        // The wait passes only once the new page holds no fragment with the sheet's tag.
        HomeSupport.waitUntil(() -> turned.findFragmentByTag("DynamicDialog") == null, "the sheet to close");
    }
}
