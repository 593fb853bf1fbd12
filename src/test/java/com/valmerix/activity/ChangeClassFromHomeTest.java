package com.valmerix.activity;

import static com.valmerix.activity.EnrolTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Changing the exam or class from the start: home's drawer item "Change your exam or class" (CourseClickListener3, 7)
 * opens the change screen, whose "add" card opens course choice; the exam picked there is added.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeClassFromHomeTest extends AppTest {
    /** The test changes a seed user's enrolments; later tests get the seed back. */
    @AfterClass
    public static void seedBack() {
        StubServer.reset();
    }

    /** The next screen started (home's runtime permission request is the host's, not a screen). */
    static Intent nextScreen() throws InterruptedException {
        Intent next;
        do {
            next = nextStarted();
        } while (next.getComponent() == null);
        return next;
    }

    @Test
    public void addAnExamFromHome() throws Exception {
        String token = signInSeedUser("asha@example.com");
        android.app.Activity first = StartDriver.startToFirstScreen();
        assertEquals(HomeActivity.class, first.getClass());
        ((HomeActivity) first).binding.navContent.tvChangeExam.performClick();
        Intent change = nextScreen();
        assertEquals(ChangeAddRemoveClassActivity.class.getName(), change.getComponent().getClassName());
        ChangeAddRemoveClassActivity changeScreen = launch(change);
        changeScreen.binding.cvAddClass.performClick();
        Intent choiceIntent = nextScreen();
        assertTrue(choiceIntent.getBooleanExtra("isFromLeaveActivity", false));
        JoinNewCourseActivity choice = launch(choiceIntent);
        waitUntil(() -> choice.categoryList.size() == 3, "the main categories");
        JoinNewCourseTest.tapCategory(choice, "Medical");
        waitUntil(() -> choice.categoryList.size() == 1 && choice.categoryList.get(0).getName().equals("NEET"), "the exams of Medical");
        JoinNewCourseTest.tapCategory(choice, "NEET");
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(enrolledCategories(token).contains("21"));
        assertTrue(enrolledCategories(token).contains("11"));
    }
}
