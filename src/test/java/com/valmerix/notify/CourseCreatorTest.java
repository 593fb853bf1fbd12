/*
 * Exercises the course-creator application form. One test reaches the form through the home drawer
 * after a full app start and submits as a teacher; the other launches it directly and checks the
 * form's validation. The two fill overloads share the field values, and the one taking only an
 * email also signs in and launches the screen, which leaves the email as the only input the tests
 * vary. Both tests read the thank-you dialog through getThankYouDialog, and a null result there
 * shows that no submission got through.
 */
package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmerix.notify.NotifySupport.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.activity.CreateCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Apply to become a course creator (home drawer "Create a course" -> CreateCourseActivity -> applyForCourseCreation on the stand-in). */
@RunWith(AppTestRunner.class)
public class CourseCreatorTest extends AppTest {
    private static CreateCourseActivity fill(String email) throws Exception {
        signInSeedUser("ravi@example.com");
        return fill(launch(new Intent(RuntimeEnvironment.getApplication(), CreateCourseActivity.class)), email);
    }

    /**
     * Every text field is filled, but the student/teacher choice is left unset, so each test
     * either picks it or leaves it empty on purpose.
     */
    private static CreateCourseActivity fill(CreateCourseActivity screen, String email) {
        screen.nameInput.setText("Ravi Kumar");
        screen.phoneInput.setText("9123456780");
        screen.emailInput.setText(email);
        screen.titleInput.setText("Organic chemistry in 30 days");
        screen.qualificationInput.setText("MSc Chemistry");
        screen.messageInput.setText("I teach chemistry to JEE students.");
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void teacherAppliesAndIsThanked() throws Exception {
        signInSeedUser("ravi@example.com");
        // The lambda names the drawer entry to tap, and launch opens the screen that the tap asked
        // for.
        CreateCourseActivity screen = fill(launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvCreateCourse)), "ravi@example.com");
        screen.designationGroup.check(R.id.rbTeacher);
        screen.findViewById(R.id.btnSubmit).performClick();
        // The dialog appears only after the server accepts the application, so the poll waits both
        // for it to exist and for it to be showing.
        waitUntil(() -> screen.getThankYouDialog() != null && screen.getThankYouDialog().isShowing(), "the thank-you dialog");
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you", shadowOf(thanks).getTitle().toString());
        // Tapping the course card opens the starter course and closes the dialog, and with it the form.
        TextView card = thanks.findViewById(R.id.tvContentTitle);
        ((android.view.View) card.getParent().getParent()).performClick();
        // Idling runs the card click's work, which starts the course and dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valmerix.Course.CourseActivity", course.getComponent().getClassName());
        // The course id is read as a string extra, so an int extra would fail this check.
        assertEquals("12945", course.getStringExtra("courseId"));
        // Closing the dialog also finishes the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        CreateCourseActivity screen = fill("not-an-email");
        screen.findViewById(R.id.btnSubmit).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The designation prompt comes before the email check, even though the email is invalid
        // too.
        assertEquals("Please select whether you a student or a teacher", ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        prompt.dismiss();
        screen.designationGroup.check(R.id.rbStudent);
        screen.findViewById(R.id.btnSubmit).performClick();
        // The email error is set on the field itself instead of showing in a dialog.
        assertEquals("Please enter a valid email", ((EditText) screen.emailInput).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the queued work has run, no thank-you dialog was ever created, so the invalid
        // form was not sent.
        assertNull(screen.getThankYouDialog());
    }
}
