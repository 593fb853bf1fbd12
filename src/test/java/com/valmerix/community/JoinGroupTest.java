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

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining a study group: a group's invite link (the stand-in's inviteLink form) opens home with its
 * token; the invite sheet offers the group, joining it says so, and "Go to group" opens the group's screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinGroupTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("meera@example.com");
    }

    /**
     * From the launcher with a group's invite link kept from the install ("clicked_link", as
     * InstallReferrerListener keeps it): the splash opens home, then the link, which the manifest
     * routes to home again, where its last segment is the invite token.
     */
    static HomeActivity startWithInviteLink(String link) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("clicked_link", link).apply();
        StartDriver.launch(StartDriver.launcherIntent());
        // The started screens come back latest first: the link, then home.
        Intent view = nextStarted();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertEquals(HomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, view).setup().get();
    }

    static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), "the next screen");
        return next[0];
    }

    static Dialog shownDialogWith(int viewId) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, "the dialog");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteIsAcceptedAndTheGroupOpens() throws Exception {
        HomeActivity home = startWithInviteLink("https://learnapp.example/class/JOINJEE25");
        Dialog invite = shownDialogWith(R.id.tvAccept);
        assertTrue(((TextView) invite.findViewById(R.id.tvSubText)).getText().toString().contains("JEE Main 2025"));
        invite.findViewById(R.id.tvAccept).performClick();
        Dialog joined = shownDialogWith(R.id.tvGotoGroup);
        assertEquals("You joined JEE Main 2025", ((TextView) joined.findViewById(R.id.tvTitle)).getText().toString());
        joined.findViewById(R.id.tvGotoGroup).performClick();
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals("com.valmerix.activity.GroupChatActivity", group.getComponent().getClassName());
        assertEquals("601", group.getStringExtra("chat_group_id"));
    }

    @Test
    public void staleInviteShowsWhy() throws Exception {
        startWithInviteLink("https://learnapp.example/class/NOPE");
        Dialog invite = shownDialogWith(R.id.tvAccept);
        assertEquals("This invite link is not valid any more.", ((TextView) invite.findViewById(R.id.tvSubText)).getText().toString());
        assertEquals(View.INVISIBLE, invite.findViewById(R.id.tvDecline).getVisibility());
        invite.findViewById(R.id.tvAccept).performClick();
        assertTrue(!invite.isShowing());
    }
}
