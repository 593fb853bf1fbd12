package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Learn tab's getting-started checklist, its course step: the step's sheet lists the enrolled courses; a tap
 * closes the sheet, marks the step done (user_activation_course) and opens the course; the dynamic-tests step
 * opens the dynamic tests screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnChecklistCourseTest extends AppTest {
    @Test
    public void courseStepOpensAnEnrolledCourse() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew learn = HomeSupport.learnTab(home);
        HomeSupport.waitUntil(() -> learn.getEnrolledCourses().size() > 0, "the enrolled courses");
        HomeSupport.tapChecklistCourseStep(learn);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView courses = sheet.findViewById(R.id.rvRecommendedList);
        HomeSupport.waitUntil(() -> courses.findViewHolderForAdapterPosition(0) != null, "the sheet's courses");
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent course = HomeSupport.nextStarted();
        assertEquals("com.valmerix.Course.CourseActivity", course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("courseId"));
        assertTrue(!sheet.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("user_activation_course", false));

        // the dynamic-tests step (type 5) opens the dynamic tests screen
        HomeSupport.tapChecklistStep(learn, 5);
        assertEquals(com.valmerix.activity.DynamicPopularTestActivity.class.getName(), HomeSupport.nextStarted().getComponent().getClassName());
    }
}
