package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding friends from Facebook (home drawer, "Find friends"). The screen starts the Facebook login at once; the friends
 * it returns are sent to the server (saveFacebookContacts), whose answer closes the screen.
 */
@RunWith(AppTestRunner.class)
public class FriendsTest extends AppTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void facebookFriendsAreSaved() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
        FriendsActivity1 screen = (FriendsActivity1) StartDriver.launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvFindFriends));
        // Opening the screen starts the Facebook login for the user's friends.
        android.content.Intent login = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        FriendsActivity1.saveFacebookContacts(screen, "10001,10002,10003");
        waitUntil(screen::isFinishing, "the saved friends");
        assertEquals("3 contacts saved", ShadowToast.getTextOfLatestToast());
    }
}
