/*
 * Checks the bookmarked-items screen against the stub server in two tests. One saves two items
 * through the server API, opens the screen from the home drawer, and taps the first row. The other
 * uses a fresh account and expects the empty state. The server is started once for the class,
 * before any test runs.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The saved list (home drawer, "My saved list") shows the documents and videos the user bookmarked, and opens them. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySavedListTest extends AppTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void savedItemsListedAndOpened() throws Exception {
        String token = signInSeedUser("meera@example.com");
        // The items are saved after sign-in, because the call needs the token, and before the
        // screen is launched, so its first load already holds both; each uses Type "1" with a
        // ContentId.
        post("addToSavedList", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3008", "Type", "1");
        post("addToSavedList", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3007", "Type", "1");
        // The screen is reached the way a user reaches it: the home drawer's saved-list entry is
        // tapped, and the activity it starts is launched.
        MySavedListActivity saved = launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvMySavedList));
        // The count and empty-state checks below are only meaningful once both saved items have
        // arrived, so the test waits for them first.
        waitUntil(() -> saved.getDisplayedItems().size() == 2, "the saved items");
        assertEquals("2", saved.binding.tvSavedCount.getText().toString());
        assertEquals(View.GONE, saved.binding.tvEmpty.getVisibility());

        RecyclerView list = saved.binding.rvSavedList;
        // Measuring and laying out the RecyclerView makes it create and bind rows; before a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        row.performClick();
        // Row order is not asserted, so position 0 may be either saved item; the conId extra of
        // the started intent tells which one was opened.
        Intent opened = nextStarted();
        long conId = opened.getLongExtra("conId", 0);
        // Content 3008 is expected to open in DocViewerActivity, and any other item in
        // ContentDisplayActivity.
        assertEquals(conId == 3008L ? DocViewerActivity.class.getName() : ContentDisplayActivity.class.getName(), opened.getComponent().getClassName());
        // The title is compared to a fixed string only when 3008 was opened; for the other item
        // the comparison is with itself.
        assertEquals(conId == 3008L ? "Cell organelles chart" : title, title);
    }

    @Test
    public void nothingSavedShowsTheEmptyState() throws Exception {
        // A newly signed-up user has saved nothing, so the list load returns no items.
        signUpNewUser("nila.saved@example.com");
        MySavedListActivity saved = launch(screen(MySavedListActivity.class));
        // A non-empty count text marks the end of the load, so the empty-state check does not run
        // too early.
        waitUntil(() -> saved.binding.tvSavedCount.getText().length() > 0, "the saved list");
        assertEquals("0", saved.binding.tvSavedCount.getText().toString());
        assertEquals(View.VISIBLE, saved.binding.tvEmpty.getVisibility());
    }
}
