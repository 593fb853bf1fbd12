/*
 * Tests the two callers of phone verification. Tapping ScheduleCallBackActivity's number field
 * starts PhoneInputActivity. PhoneVerifyActivity, opened with isSuccess false and plan extras,
 * sends a valid number to the stub server. It then finishes with RESULT_OK and the number as its
 * result data, and updates the cached profile.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Phone verification from its callers: the callback screen (home's Learn tab, "speak to experts") opens the number
 * screen of PhoneVerifyTest; after a payment the plans screen (PlansPurchaseFragment.handlePaymentFailure)
 * opens PhoneVerifyActivity, whose Continue sends the number (UpdateUserPhone) and returns it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneVerifyCallersTest extends AppTest {
    /**
     * Without this reset, the number saved below would stay on the seed account for later tests.
     */
    @After
    public void seedBack() {
        StubServer.reset();
    }

    @Test
    public void callbackScreenOpensTheNumberScreen() throws Exception {
        signInMeera(false);
        // Opened directly rather than through home's Learn tab.
        ScheduleCallBackActivity callback = open(new Intent(RuntimeEnvironment.getApplication(), ScheduleCallBackActivity.class));
        callback.binding.phoneNumberText.performClick();
        assertEquals(PhoneInputActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void newNumberIsSavedAndReturned() throws Exception {
        UserCacheManager cache = signInMeera(false);
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class).putExtra("isSuccess", false)
                        .putExtra("header", "Please share your contact details so that we can get back to you")
                        .putExtra("BundleTitle", "JEE Main Pro").putExtra("BundleIcon", "")).setup().get();
        screen.binding.ccp.setCountryForPhoneCode(91);
        // A ten-digit number under code 91 is valid for the picker, and the button background
        // check below depends on that.
        screen.binding.etPhone.setText("9000077777");
        // The picker's validity listener (CallbackDispatcher2) turns Continue blue for a valid number.
        assertEquals(R.drawable.button_rounded_corner_blue_5dp, shadowOf(screen.binding.btnContinue.getBackground()).getCreatedFromResId());
        screen.binding.btnContinue.performClick();
        waitUntil(screen::isFinishing, "the screen to close");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result data joins country code and number with a dash: 91 and 9000077777 give
        // 91-9000077777.
        assertEquals("91-9000077777", shadowOf(screen).getResultIntent().getDataString());
        // The cache keeps the number without its country code, and marks it verified.
        assertEquals("9000077777", cache.getUserData().getPhoneNumber());
        assertTrue(cache.getUserData().isPhoneVerified());
    }
}
