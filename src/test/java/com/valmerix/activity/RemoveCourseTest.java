/*
 * Tests leaving an enrolled course from its page and checking the result in three places: on the
 * server, in the open page's view model, and on a freshly opened page. Because enrolments change,
 * the stub server is reset after the class. openCourse waits for the details before returning, and
 * enrolledOnServer asks the server directly, so the two views of enrolment can be compared.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.CourseTestSupport;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Leave a course from its page (RemoveCourseDialogListener, RemovePurchaseCourse). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveCourseTest extends AppTest {
    /** The test changes a seed user's enrolments; later tests get the seed back. */
    @AfterClass
    public static void seedBack() {
        // Restores the server's data after all tests in the class, so later classes see the user
        // enrolled again.
        StubServer.reset();
    }

    static CourseActivity openCourse(String courseId) throws Exception {
        CourseActivity course = CourseTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", courseId));
        // Enrolment is read from the loaded course details, so callers may read isEnrolled only
        // after this wait.
        CourseTestSupport.waitUntil(() -> course.getViewModel().getCourseDetails().getValue() != null, "the course details");
        return course;
    }

    /** Whether the stand-in holds the user as enrolled in the course. */
    static boolean enrolledOnServer(String token, String courseId) {
        try {
            // Asks the server for the course details with the user's token and returns its
            // course.isEnrolled flag.
            return CourseTestSupport.post("Course_AllDetails", "apiKey", "YOUR_API_KEY", "token", token, "courseId", courseId)
                    .getAsJsonObject().getAsJsonObject("course").get("isEnrolled").getAsBoolean();
        } catch (java.io.IOException e) {
            // The IOException is rethrown as an unchecked AssertionError, so the method needs no
            // throws clause and can be called inside the wait condition below.
            throw new AssertionError(e);
        }
    }

    @Test
    public void leaveCourseFromItsPage() throws Exception {
        String token = CourseTestSupport.signInSeedUser("ravi@example.com");
        CourseActivity course = openCourse("204");
        assertEquals(Boolean.TRUE, course.getViewModel().isEnrolled().getValue());
        // Index 0 with the "tvLeaveCourse" action starts the leave flow, which asks for
        // confirmation in a dialog.
        course.onCourseAction(0, "tvLeaveCourse");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The removal request runs asynchronously after the dialog's confirm, so the test polls
        // the server until the course is no longer enrolled.
        CourseTestSupport.waitUntil(() -> !enrolledOnServer(token, "204"), "the course left on the stand-in");
        assertEquals(Boolean.FALSE, course.getViewModel().isEnrolled().getValue());
        // Leaving course 204 must not drop the user's other enrolment, course 201.
        assertTrue(enrolledOnServer(token, "201"));
        // Opened again, the page shows what the stand-in now holds.
        CourseActivity again = openCourse("204");
        // A new page for the same course loads its details again, so it shows the enrolment the
        // server now holds.
        assertFalse(again.getViewModel().isEnrolled().getValue());
    }
}
