/*
 * Reaches home's Profile tab from app start and checks its analysis page. The checks cover the
 * profile name, the test summary, the Following list, learning time in minutes, the accuracy-bar
 * marker, and reloads after finished tests. profileFromStart, profileTab and page are shared
 * helpers: each waits until the fragment it returns has a view, so callers can read bindings at
 * once. Several tests change server data and reset it.
 */
package com.valmerix.analysis;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.HomeActivity;
import com.valmerix.fragment.AnalysisFragment;
import com.valmerix.fragment.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;

/** The profile's analysis tab (ProfileFragment's AnalysisFragment, home's Profile tab) of a user with attempted tests. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAnalysisTest extends AppTest {
    /**
     * From the start to the profile: the launcher routes the signed-in user to the home screen,
     * whose Profile tab is tapped.
     */
    public static ProfileFragment profileFromStart() throws Exception {
        // The start driver goes from launch to the first real screen; for a signed-in user that
        // must be HomeActivity.
        android.app.Activity first = com.valmerix.StartDriver.startToFirstScreen();
        assertEquals(HomeActivity.class, first.getClass());
        HomeActivity home = (HomeActivity) first;
        // Tapping discussTab opens the tab whose fragment profileTab then looks for.
        home.binding.discussTab.performClick();
        return profileTab(home);
    }

    /** Home's Profile tab, once its view is made. */
    public static ProfileFragment profileTab(HomeActivity home) throws InterruptedException {
        // A one-element array lets the lambda store the fragment it finds, since a lambda cannot
        // assign a local variable.
        ProfileFragment[] found = new ProfileFragment[1];
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof ProfileFragment && f.getView() != null) found[0] = (ProfileFragment) f;
            return found[0] != null;
        }, "the Profile tab");
        return found[0];
    }

    /** The profile's page at index, once its view is made. */
    @SuppressWarnings("unchecked")
    public static <T extends androidx.fragment.app.Fragment> T page(ProfileFragment profile, int index) throws InterruptedException {
        // Selecting the index makes the pager create that page before the adapter is asked for its
        // fragment.
        profile.viewPager.setCurrentItem(index);
        // The cast to T is unchecked, so a wrong page type fails only at the caller's assignment.
        T page = (T) ((com.valmerix.adapter.ResultQuestionAdapter) profile.viewPager.getAdapter()).getFragment(index);
        waitUntil(() -> page.getView() != null, "profile page " + index);
        return page;
    }

    @Test
    public void profileTabShowsTheUsersAnalysis() throws Exception {
        signIn("meera@example.com");
        ProfileFragment profile = profileFromStart();
        FragmentActivity host = profile.requireActivity();
        // The name check needs the user info to be loaded first.
        waitUntil(() -> profile.userInfo.getValue() != null, "the profile");
        assertTrue(profile.viewBinding.tvName.getText().toString().startsWith("Meera"));
        AnalysisFragment analysis = page(profile, 0);
        waitUntil(() -> analysis.testItems != null && !analysis.testItems.isEmpty(), "the test summary");
        assertEquals(View.VISIBLE, analysis.binding.llTests.getVisibility());

        // "Following" opens the list of the users Meera follows.
        analysis.binding.cvFollowing.performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // api_type 2 is the extra that opens the Following list.
        assertEquals(2, next.getIntExtra("api_type", 0));
        // The FollowActivity is built from the captured intent, since Robolectric records started
        // activities but does not launch them.
        com.valmerix.activity.FollowActivity follow = Robolectric.buildActivity(com.valmerix.activity.FollowActivity.class, next).setup().get();
        waitUntil(() -> !follow.getUsers().isEmpty(), "the followed users");
        assertTrue(follow.getUsers().get(0).getFullName().startsWith("Ravi"));
    }

    /** Half an hour of study shows as the learning time in minutes: 1800 seconds read "30m". */
    @Test
    public void learningTimeShowsMinutes() throws Exception {
        com.valmerix.stubserver.StubServer.reset();
        String token = signIn("meera@example.com");
        // 1800 seconds of study are recorded on content 3001 for this user.
        com.valmerix.Course.CourseTestSupport.post("saveContentTimeSpent", "apiKey", "YOUR_API_KEY", "token", token,
                "ContentId", "3001", "timeSpent", "1800");
        AnalysisFragment analysis = page(profileFromStart(), 0);
        // The wait accepts the unconverted "1800m" too, so a missing seconds-to-minutes conversion
        // fails at the assert below rather than as a timeout.
        waitUntil(() -> "30m".contentEquals(analysis.binding.tvLearningTime.getText())
                || "1800m".contentEquals(analysis.binding.tvLearningTime.getText()), "the learning time");
        assertEquals("30m", analysis.binding.tvLearningTime.getText().toString());
        // Resets the server again, so the recorded study time does not reach later tests.
        com.valmerix.stubserver.StubServer.reset();
    }

    /** Tapping an accuracy bar reads a recent test with empty accuracy ahead of it as 0, as the chart does, and names the tapped test. */
    @Test
    public void barTapPastAnEmptyAccuracyNamesTheTest() throws Exception {
        signIn("meera@example.com");
        AnalysisFragment analysis = page(profileFromStart(), 0);
        com.github.mikephil.charting.charts.BarChart chart = analysis.binding.accuracyChart;
        waitUntil(() -> chart.getData() != null, "the accuracy chart");
        String tapped = analysis.recentTests.get(0).getTitle();
        // A test with empty accuracy is put first, so the previously first test now sits at index
        // 1.
        analysis.recentTests.add(0, new com.google.gson.Gson().fromJson("{\"title\":\"New\",\"accuracy\":\"\",\"percentile\":\"\"}", com.valmerix.datamodels.Test.class));
        // Highlighting x = 1 in data set 0 picks the bar of the test that was first before the
        // insert.
        chart.highlightValue(new com.github.mikephil.charting.highlight.Highlight(1f, 0f, 0));
        // The chart refreshes and places its marker during drawing, so one draw onto a bitmap of
        // the chart's size updates the marker's title.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(tapped, ((AnalysisFragment.BarMarkerView) chart.getMarker()).getTitleView().getText().toString());
    }

    /**
     * Each finished test makes the analysis reload on its next resume (the score page's flag); the
     * enrolled categories keep their place and the followers row stays.
     */
    @Test
    public void reloadsAfterTestsKeepTheProfileRows() throws Exception {
        signIn("meera@example.com");
        ProfileFragment profile = profileFromStart();
        AnalysisFragment analysis = page(profile, 0);
        waitUntil(() -> !analysis.getExamBundles().isEmpty(), "the enrolled categories");
        // A one-element array lets the observer count reloads, since a lambda or inner class
        // cannot assign a local variable.
        int[] reloads = {0};
        // Each reload is expected to notify this adapter's onChanged once, so its count stands for
        // the number of reloads.
        analysis.examCategoryAdapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        for (int k = 1; k <= 2; k++) {
            // The flag is set before each round, so each return to the page counts as coming after
            // a finished test.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(profile.requireContext()).edit()
                    .putBoolean("is_new_testupadte_analysis", true).apply();
            // Moving to page 1 and back to page 0 brings the analysis page to the front again,
            // where the flag is read.
            page(profile, 1);
            page(profile, 0);
            int n = k;
            // Round k waits for at least k reloads in total, so two rounds need two reloads.
            waitUntil(() -> reloads[0] >= n, "reload " + k);
        }
        android.widget.LinearLayout rows = analysis.binding.profileContentLayout;
        // The followers card must still sit two levels inside the profile rows after the reloads.
        assertEquals(rows, analysis.binding.cvFollowers.getParent().getParent());
        // The enrolled categories must come directly after the money row.
        assertEquals(rows.indexOfChild(analysis.binding.llValmerixMoney.getRoot()) + 1, rows.indexOfChild(analysis.binding.enrolledCategoriesLayout));
    }
}
