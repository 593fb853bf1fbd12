package com.valmerix.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.UnAttemptedTestActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The unattempted tests of a course come from the stand-in per user, and a test
 * taken drops out of them. Asha's course 201 has tests in Kinematics (401) and Laws of Motion
 * (402); her enrolled course with tests is Physics.
 */
@RunWith(AppTestRunner.class)
public class UnattemptedTestsTest extends TestFlowBase {
    @Test
    public void takenTestLeavesTheUnattemptedList() {
        UnAttemptedTestActivity before = open();
        assertEquals(List.of("Kinematics", "Laws of Motion"), before.chapters);
        assertEquals("Physics", before.courses.get(0).getTitle().split(" ")[0]);

        TestFlowSupport.takeTest(new String[]{"B", "C", "AC", "20"});
        UnAttemptedTestActivity after = open();
        assertEquals(List.of("Laws of Motion"), after.chapters);
    }

    private static UnAttemptedTestActivity open() {
        UnAttemptedTestActivity screen = TestFlowSupport.launch(UnAttemptedTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnAttemptedTestActivity.class).putExtra("courseId", "201"));
        TestFlowSupport.waitFor("the unattempted tests", () -> !screen.chapters.isEmpty() && !screen.courses.isEmpty());
        return screen;
    }
}
