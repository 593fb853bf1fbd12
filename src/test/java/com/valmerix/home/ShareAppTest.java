package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.datamodels.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's "Share the app" sends friends a text with the app's store link. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAppTest extends AppTest {
    @Test
    public void drawerShareSendsStoreLink() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        home.binding.navContent.tvShareApp.performClick();
        Intent chooser = HomeSupport.nextStartedAny();
        Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction())
                ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }

    /** The drawer's other entries: pricing opens the plans, "Need help?" the help sheet (with the callback row for a subscriber), "Night mode" the theme dialog, "More" its section in place of the entries. */
    @Test
    public void drawerEntriesOpenTheirPages() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        home.binding.navContent.tvPricing.performClick();
        assertEquals("com.valmerix.activity.PaymentBaseActivity", HomeSupport.nextStarted().getComponent().getClassName());
        UserProfile user = home.userCacheManager.getUserData();
        user.initialize();
        home.userCacheManager.saveUserData(user);
        home.binding.navContent.tvNeedHelp.performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.callbackOption).getVisibility());
        home.binding.navContent.tvDarkMode.performClick();
        assertTrue(home.getDarkModeDialog().isShowing());
        home.binding.navContent.tvMore.performClick();
        assertEquals(View.GONE, home.binding.navContent.homeSection.getVisibility());
    }
}
