package com.valmerix.home;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.HomeActivity;
import com.valmerix.fragment.LearnFragmentNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rule under the Learn tab's category courses: within six hours of the last GetCatCoursesForUser call
 * the Learn tab shows the courses it saved then (get_cat_course_for_user) and does not ask again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnCachedCoursesTest extends AppTest {
    @Test
    public void recentCategoryCoursesComeFromTheSavedList() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date()))
                .putString("get_cat_course_for_user", "[{\"couId\":\"999\",\"title\":\"Saved course\"}]").apply();
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew[] found = {HomeSupport.learnTab(home)};
        LearnFragmentNew learn = found[0];
        HomeSupport.waitUntil(() -> learn.getCourses().size() > 0, "the category's courses");
        // the server's answers of the same start (the checklist) have arrived by now
        HomeSupport.waitUntil(() -> learn.getGetStartedBlockList().size() > 0, "the getting-started checklist");
        assertEquals(1, learn.getCourses().size());
        assertEquals("Saved course", learn.getCourses().get(0).getTitle());
    }
}
