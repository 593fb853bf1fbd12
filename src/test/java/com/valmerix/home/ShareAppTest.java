package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Job 19 (the drawer's part): "Share the app" sends friends a text with the app's store link. */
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
}
