package com.valmerix.analysis;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.AppTestRunner;
import com.valmerix.fragment.AnalysisFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The profile's analysis tab (ProfileFragment's AnalysisFragment) of a user with attempted tests. */
@RunWith(AppTestRunner.class)
public class ProfileAnalysisTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** The profile screen as the app shows it, hosted in a bare activity (nothing in the tree opens it). */
    public static ProfileFragment hostProfile() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.valmerix.R.style.AppTheme);
        ProfileFragment profile = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        return profile;
    }

    @Test
    public void profileTabShowsTheUsersAnalysis() throws Exception {
        signIn("meera@example.com");
        ProfileFragment profile = hostProfile();
        FragmentActivity host = profile.requireActivity();
        waitUntil(() -> profile.userInfo.getValue() != null, "the profile");
        assertTrue(profile.viewBinding.tvName.getText().toString().startsWith("Meera"));
        AnalysisFragment analysis = (AnalysisFragment) ((com.valmerix.adapter.ResultQuestionAdapter) profile.viewPager.getAdapter()).getFragment(0);
        waitUntil(() -> analysis.testItems != null && !analysis.testItems.isEmpty(), "the test summary");
        assertEquals(View.VISIBLE, analysis.binding.llTests.getVisibility());

        // "Following" opens the list of the users Meera follows.
        analysis.binding.cvFollowing.performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("api_type", 0));
        com.valmerix.activity.FollowActivity follow = Robolectric.buildActivity(com.valmerix.activity.FollowActivity.class, next).setup().get();
        waitUntil(() -> !follow.getUsers().isEmpty(), "the followed users");
        assertTrue(follow.getUsers().get(0).getFullName().startsWith("Ravi"));
    }
}
