package com.valmerix.notify;

import static com.valmerix.notify.NotifySupport.signInSeedUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.android.wonderslate.appinapp.views.AIAActivity;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The eBook store (home drawer "eBooks" -> the app-in-app SDK's AIAActivity, whose page is the store on the stand-in's base URL). */
@RunWith(AppTestRunner.class)
public class EbookStoreTest extends AppTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void drawerOpensTheStore() throws Exception {
        signInSeedUser("ravi@example.com");
        AIAActivity store = (AIAActivity) StartDriver.launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvEbooks));
        assertEquals(StubServer.baseUrl() + "appinapp/store", shadowOf(store.webView).getLastLoadedUrl());
    }
}
