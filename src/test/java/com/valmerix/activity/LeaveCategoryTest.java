/*
 * Tests the leave screen, opened from the change, add or remove screen, for seed users who hold
 * two categories each. Ticking categories and pressing Proceed leaves them on the stub server.
 * Leaving one category goes back to home and keeps the other. Leaving both sends the user to
 * course choice with removed_all_courses set.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valmerix.activity.EnrolTestSupport.*;

import android.content.Intent;
import android.view.View;

import com.valmerix.R;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Change, add or remove your class/exam, or leave categories. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveCategoryTest extends AppTest {
    /** These tests change seed users' enrolments; later tests get the seed back. */
    @AfterClass
    public static void seedBack() {
        StubServer.reset();
    }

    /** Opens the leave screen from "change, add or remove" with the chosen card. */
    static LeaveCategoryActivity openFrom(int cardId) throws Exception {
        // The card clicked picks the leave screen's mode; the remove card is expected to give
        // isRemoveMode.
        ChangeAddRemoveClassActivity change = launch(new Intent(RuntimeEnvironment.getApplication(), ChangeAddRemoveClassActivity.class));
        change.findViewById(cardId).performClick();
        Intent next = nextStarted();
        assertEquals(LeaveCategoryActivity.class.getName(), next.getComponent().getClassName());
        LeaveCategoryActivity leave = launch(next);
        // Both seed users used here hold two categories, so a list of two means it has loaded.
        waitUntil(() -> leave.enrolledCategories.size() == 2, "the enrolled categories");
        return leave;
    }

    static void tick(LeaveCategoryActivity leave, String name) {
        // enrolledCategories holds names, so indexOf finds the row. A name that is not there gives
        // -1, no view holder and a thrown exception.
        row(leave.leaveCategoryBinding.rvEnrolledCategories, leave.enrolledCategories.indexOf(name)).findViewById(R.id.cbCategory).performClick();
    }

    @Test
    public void removeOneExam() throws Exception {
        String token = signInSeedUser("meera@example.com");
        LeaveCategoryActivity leave = openFrom(R.id.cvRemoveClass);
        assertTrue(leave.isRemoveMode);
        tick(leave, "NEET");
        // Proceed is shown once a category is ticked.
        assertEquals(View.VISIBLE, leave.leaveCategoryBinding.tvProceed.getVisibility());
        leave.leaveCategoryBinding.tvProceed.performClick();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // 21 (NEET) is gone while 11 (JEE Main) stays, so only the ticked category was left.
        assertFalse(enrolledCategories(token).contains("21"));
        assertTrue(enrolledCategories(token).contains("11"));
    }

    @Test
    public void leavingEveryCategoryReturnsToCourseChoice() throws Exception {
        String token = signInSeedUser("ravi@example.com");
        LeaveCategoryActivity leave = openFrom(R.id.cvChangeClass);
        tick(leave, "NEET");
        tick(leave, "JEE Main");
        leave.leaveCategoryBinding.tvProceed.performClick();
        Intent next = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("removed_all_courses", false));
        assertTrue(enrolledCategories(token).isEmpty());
    }
}
