package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 46, joining: a study group's invite link brings its token to home (extra inviteToken); the
 * invite sheet offers the group, joining it says so, and "Go to group" opens the group's screen.
 */
@RunWith(AppTestRunner.class)
public class JoinGroupTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("meera@example.com");
    }

    static HomeActivity homeWithInvite(String token) {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("inviteToken", token)).setup().get();
    }

    static Dialog shownDialogWith(int viewId) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, "the dialog");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteIsAcceptedAndTheGroupOpens() throws Exception {
        HomeActivity home = homeWithInvite("JOINJEE25");
        Dialog invite = shownDialogWith(R.id.tvAccept);
        assertTrue(((TextView) invite.findViewById(R.id.tvSubText)).getText().toString().contains("JEE Main 2025 study group"));
        invite.findViewById(R.id.tvAccept).performClick();
        Dialog joined = shownDialogWith(R.id.tvGotoGroup);
        assertEquals("You joined JEE Main 2025 study group", ((TextView) joined.findViewById(R.id.tvTitle)).getText().toString());
        joined.findViewById(R.id.tvGotoGroup).performClick();
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals("com.valmerix.activity.GroupChatActivity", group.getComponent().getClassName());
        assertEquals("601", group.getStringExtra("chat_group_id"));
    }

    @Test
    public void staleInviteShowsWhy() throws Exception {
        homeWithInvite("NOPE");
        Dialog invite = shownDialogWith(R.id.tvAccept);
        assertEquals("This invite link is not valid any more.", ((TextView) invite.findViewById(R.id.tvSubText)).getText().toString());
        assertEquals(View.INVISIBLE, invite.findViewById(R.id.tvDecline).getVisibility());
        invite.findViewById(R.id.tvAccept).performClick();
        assertTrue(!invite.isShowing());
    }
}
