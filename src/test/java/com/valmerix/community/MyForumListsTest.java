/*
 * Tests the signed-in user's forum lists. The Questions, Answers and Upvotes pages are reached
 * from home's Profile tab through ProfileAnalysisTest helpers. UserQuestionsFragment is also
 * hosted alone, to check the empty state and paging. host attaches any fragment to a plain
 * AppCompatActivity themed with AppTheme. Each test signs in its own user after the shared reset,
 * so the seeded lists differ per test.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.analysis.ProfileAnalysisTest;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.fragment.MyAnswerFragment;
import com.valmerix.fragment.MyUpvotesFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.fragment.UserQuestionsFragment;
import com.valmerix.stubserver.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's questions, answers and upvotes (the profile's forum pages, home's Profile tab).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyForumListsTest extends AppTest {
    @Before
    public void seed() {
        // No sign-in here, because each test signs in a different user.
        StubServer.reset();
    }

    static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup, so it is in place when the activity
        // creates its views.
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = c.setup().get();
        // commitNow attaches the fragment synchronously, so its views and lists exist when host
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** From the start: home's Profile tab, its Questions and Upvotes pages. */
    @Test
    public void questionsAndUpvotes() throws Exception {
        signIn("asha@example.com");
        ProfileFragment profile = ProfileAnalysisTest.profileFromStart();
        // Page 1 is the Questions page here, page 4 is Upvotes and page 2 is Answers in the next
        // test.
        UserQuestionsFragment asked = ProfileAnalysisTest.page(profile, 1);
        // The page may first show the device's cached list; the server's answer replaces it.
        waitUntil(() -> CommunitySupport.titles(asked.questions).equals(List.of("How many orbitals are there in the 3d subshell?")), "Asha's questions");

        MyUpvotesFragment upvoted = ProfileAnalysisTest.page(profile, 4);
        waitUntil(() -> !upvoted.items.isEmpty(), "Asha's upvotes");
        // titles skips null loading rows, so only real upvoted items are counted: two.
        assertEquals(2, CommunitySupport.titles(upvoted.items).size());
    }

    /** From the start: home's Profile tab, its Answers page; an answer opens its question's thread. */
    @Test
    public void answersOpenTheirThread() throws Exception {
        signIn("ravi@example.com");
        MyAnswerFragment answered = ProfileAnalysisTest.page(ProfileAnalysisTest.profileFromStart(), 2);
        waitUntil(() -> !answered.timelineItems.isEmpty(), "Ravi's answers");
        assertTrue(CommunitySupport.titles(answered.timelineItems).get(0).startsWith("Acceleration is dv/dt"));
        // The list is measured and laid out so that the first row has a view holder to click.
        answered.recyclerView.measure(0, 0);
        answered.recyclerView.layout(0, 0, 1000, 2000);
        // Earlier starts are cleared, so the intent read after the click is the one the click
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        answered.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent thread = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), thread.getComponent().getClassName());
        // The forum_id extra carries the id of the answered question.
        assertEquals("7002", thread.getStringExtra("forum_id"));
    }

    @Test
    public void noQuestionsShowsTheEmptyState() throws Exception {
        signIn("ravi@example.com");
        UserQuestionsFragment asked = new UserQuestionsFragment();
        host(asked);
        // This user has asked nothing, so the empty-state view is expected instead of rows.
        waitUntil(() -> asked.binding.nodataView.getRoot().getVisibility() == View.VISIBLE, "the empty state");
        assertTrue(asked.questions.isEmpty());
    }

    /** Scrolling to the end of a full first page loads the next one whole: Asha's oldest question comes with it. */
    @Test
    public void laterPageShowsAllItsQuestions() throws Exception {
        // signIn returns the session token. It is URL-encoded because it is placed in a form body.
        String token = URLEncoder.encode(signIn("asha@example.com"), "UTF-8");
        // Ten newer questions, asked from her other device, fill the first page.
        for (int k = 1; k <= 10; k++) {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "SaveForumPost").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("apiKey=YOUR_API_KEY&Post=Optics+question+" + k + "&token=" + token).getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        }
        UserQuestionsFragment asked = new UserQuestionsFragment();
        host(asked);
        // The first page holds exactly ten, the ten newest, so the seeded question can only arrive
        // with page two.
        waitUntil(() -> asked.questions.size() == 10, "the first page");
        asked.recyclerView.measure(0, 0);
        // A 300-pixel-tall layout makes the list shorter than its rows. Scrolling by 10000 then
        // reaches the end and asks for more.
        asked.recyclerView.layout(0, 0, 1000, 300);
        asked.recyclerView.scrollBy(0, 10000);
        waitUntil(() -> !asked.adapter.isLoadingMore, "the second page");
        // Ten from page one plus one from page two gives eleven, with the oldest question last at
        // index 10.
        assertEquals(11, asked.questions.size());
        assertEquals("How many orbitals are there in the 3d subshell?", asked.questions.get(10).getTitle());
    }
}
