/*
 * Opens another user's profile the way the leaderboard does: CourseNavigator starts the intent
 * from a bare host activity, and NewCompProfileActivity is built from that captured intent. The
 * stub server is started once for the class in @BeforeClass. The main test checks the follow
 * button, then opens the profile a second time to see the follower count the server now reports,
 * then shares and reports through the overflow menu's listener. The second test covers a refused
 * user request, where the error dialog's OK closes the screen.
 */
package com.valmerix.profile;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.CourseNavigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's profile, opened as the leaderboard opens it (CourseNavigator), then
 * followed, shared and reported through the profile's button and menu.
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    static NewCompProfileActivity openProfileOf(String userId) throws Exception {
        signIn("asha@example.com");
        // A plain Activity acts only as the caller, so the intent CourseNavigator builds can be
        // read back from its shadow instead of being started for real.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CourseNavigator.openUserProfile(host, userId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewCompProfileActivity screen = Robolectric.buildActivity(NewCompProfileActivity.class, intent).setup().get();
        // llProfile becomes visible only after the profile answer is shown, so callers can read
        // the name and counts as soon as this returns.
        waitUntil(() -> screen.binding.llProfile.getVisibility() == View.VISIBLE, "the profile");
        return screen;
    }

    static void tapMenu(NewCompProfileActivity screen, int itemId) {
        // Calls ProfileOverflowMenuListener directly with a RoboMenuItem that carries the id, so
        // no real menu has to be inflated or opened.
        new androidx.compose.ui.graphics.ProfileOverflowMenuListener(screen).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(itemId));
    }

    @Test
    public void viewFollowShareAndReport() throws Exception {
        NewCompProfileActivity screen = openProfileOf("102");
        assertTrue(screen.binding.tvName.getText().toString().startsWith("Ravi"));
        // Ravi already follows Asha, so the button offers to follow back.
        assertEquals(screen.getString(R.string.follow_back), screen.binding.tvFollow.getText().toString());
        String followersBefore = screen.binding.tvFollowers.getText().toString();

        screen.binding.tvFollow.performClick();
        // The label changes to "following" only after the follow request is answered, so it is
        // awaited rather than checked at once.
        waitUntil(() -> screen.getString(R.string.following).contentEquals(screen.binding.tvFollow.getText()), "following");
        // The stand-in now counts Asha among Ravi's followers.
        NewCompProfileActivity again = openProfileOf("102");
        // The count text reads like "5 followers"; the number before the first space is parsed, so
        // the second opening must show one more, for example "6 followers".
        int before = Integer.parseInt(followersBefore.split(" ")[0]);
        assertEquals((before + 1) + " followers", again.binding.tvFollowers.getText().toString());
        assertEquals(again.getString(R.string.following), again.binding.tvFollow.getText().toString());

        tapMenu(again, R.id.action_share);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null, "the share sheet");
        Intent chooser = shadowOf(again).getNextStartedActivity();
        // Sharing starts a chooser, and the actual share intent sits in the chooser's
        // EXTRA_INTENT; its text ends with the profile's user id, 102.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/102"));

        tapMenu(again, R.id.action_report);
        // reportDialog is set once the report item is handled, and the message and submit views
        // are looked up inside it.
        assertNotNull(again.reportDialog);
        ((TextView) again.reportDialog.findViewById(R.id.messageInput)).setText("Spam messages");
        again.reportDialog.findViewById(R.id.submitButton).performClick();
        // The toast carries the server's answer to the report, so the test waits for it before
        // checking its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the report's answer");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("review"));
    }

    @Test
    public void failedProfileRequestShowsTheMessageAndClosesOnOk() throws Exception {
        // No session on the device and no such user: the stand-in refuses GetUserInfo (401).
        new com.valmerix.util.UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(new com.valmerix.datamodels.UserProfile());
        // No signIn comes before this: the user cache has just been overwritten with an empty
        // profile, and the intent names user 999 directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCompProfileActivity.class).putExtra("user_id", "999");
        NewCompProfileActivity screen = Robolectric.buildActivity(NewCompProfileActivity.class, intent).setup().get();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, "the error message");
        // Pressing OK on the error dialog finishes the screen; the profile content was never
        // filled, so llProfile is still GONE.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, screen.binding.llProfile.getVisibility());
    }
}
