package com.valmerix.Course;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.fragment.ProfileDocVideoFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** From the start, home's Profile tab, whose "Docs & Videos" page lists the docs and videos the user viewed, then those rated and those saved. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyHistoryTest extends AppTest {
    /** Every test starts from the seed data (other classes change views and ratings). */
    @Before
    public void seed() {
        StubServer.reset();
    }

    static String title(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void viewedRatedAndSavedDocsAndVideos() throws Exception {
        String token = signInSeedUser("asha@example.com");
        post("saveContentTimeSpent", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3001", "timeSpent", "40");
        post("UpdateStudyRating", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3002", "rating", "5");
        post("addToSavedList", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3004", "Type", "1");
        ProfileFragment profile = com.valmerix.analysis.ProfileAnalysisTest.profileFromStart();
        ProfileDocVideoFragment history = com.valmerix.analysis.ProfileAnalysisTest.page(profile, 3);
        waitUntil(() -> history.viewBinding != null && !history.viewedList.isEmpty(), "the viewed docs and videos");
        RecyclerView list = history.viewBinding.mRecyclerView;
        assertEquals("Kinematics formula sheet", title(list, 0));

        history.viewBinding.tvRated.performClick();
        waitUntil(() -> history.ratedList.size() == 1, "the rated docs and videos");
        assertEquals(history.ratedAdapter, list.getAdapter());
        assertEquals("Projectile motion explained", title(list, 0));

        history.viewBinding.tvSaved.performClick();
        waitUntil(() -> history.savedList.size() == 1, "the saved docs and videos");
        assertEquals(history.savedAdapter, list.getAdapter());
        assertEquals("Newton's three laws", title(list, 0));
    }

    /** Opened again, the page lists each viewed doc or video once: the server's first page replaces the rows kept from last time. */
    @Test
    public void reopenedHistoryListsEachViewedItemOnce() throws Exception {
        String token = signInSeedUser("asha@example.com");
        post("saveContentTimeSpent", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3001", "timeSpent", "40");
        ProfileFragment profile = com.valmerix.analysis.ProfileAnalysisTest.profileFromStart();
        ProfileDocVideoFragment history = com.valmerix.analysis.ProfileAnalysisTest.page(profile, 3);
        waitUntil(() -> history.viewBinding != null && !history.viewedList.isEmpty(), "the viewed docs and videos");
        int viewed = history.viewedList.size();
        int answers = history.viewedResponseCount;

        // Away to the first page and back: the page is made again from the kept rows, then asks the server.
        profile.viewPager.setCurrentItem(0);
        waitUntil(() -> history.getView() == null, "the page put away");
        ProfileDocVideoFragment again = com.valmerix.analysis.ProfileAnalysisTest.page(profile, 3);
        waitUntil(() -> again.viewedResponseCount > answers, "the server's first page");
        assertEquals(viewed, again.viewedList.size());
    }
}
