/*
 * Tests the app's own phone-verification screens for a signed-in user. PhoneInputActivity sends
 * the code and opens OTPInputActivity outside forgot-password mode, and the test types the stub
 * server's last issued code. When the OTP screen finishes with RESULT_OK, the test hands that
 * result back to the phone screen by hand, which then finishes with the number as its result.
 * Other tests cover a wrong code, which keeps the screen open and the user unverified, and an
 * empty number, which is refused with a toast.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in user verifies a phone number. Truecaller's stand-in is never usable, so the
 * callers open the app's own screen (request code 8751): a code by SMS, then the OTP screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneVerifyTest extends AppTest {
    /**
     * The signed-in user's cache from setup, read after each flow to check isPhoneVerified.
     */
    UserCacheManager cache;

    @Before
    public void signedInUser() {
        signedPackage();
        cache = signInMeera(true);
    }

    /**
     * Built directly with Robolectric and taken through setup, so the test starts at the number
     * screen without a caller.
     */
    static PhoneInputActivity openPhoneInput() {
        return Robolectric.buildActivity(PhoneInputActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneInputActivity.class))
                .setup().get();
    }

    static OTPInputActivity sendCode(PhoneInputActivity screen, String phone) throws Exception {
        screen.binding.etPhoneNumber.setText(phone);
        OTPInputActivity otp = tapAndOpen(screen.binding.actionButton);
        // The verify path opens the code screen outside forgot-password mode, unlike the login
        // paths in OtpLoginTest.
        assertFalse(otp.getForgotPassword());
        return otp;
    }

    @Test
    public void codeFromSmsVerifiesTheNumber() throws Exception {
        PhoneInputActivity screen = openPhoneInput();
        OTPInputActivity otp = sendCode(screen, "9000012345");
        // lastOtp is the most recent code the stub server issued, here the one just sent for this
        // number.
        otp.getOtpInput().setText(StubServer.lastOtp());
        otp.getContinueView().performClick();
        waitUntil(otp::isFinishing, "the OTP screen to close");
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // Robolectric does not pass results between activities, so the OTP screen's OK is
        // delivered to the phone screen by hand, using the intent the phone screen started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("91-9000012345", shadowOf(screen).getResultIntent().getDataString());
        assertTrue(cache.getUserData().isPhoneVerified());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        OTPInputActivity otp = sendCode(openPhoneInput(), "9000054321");
        // Any six-digit code other than the one sent: 000000, or 111111 if 000000 is the right
        // one.
        otp.getOtpInput().setText(StubServer.lastOtp().equals("000000") ? "111111" : "000000");
        otp.getContinueView().performClick();
        waitUntil(() -> otp.getWrongOtpView().getVisibility() == View.VISIBLE, "the wrong-OTP message");
        // After a wrong code the OTP screen stays open and the profile stays unverified.
        assertFalse(otp.isFinishing());
        assertFalse(cache.getUserData().isPhoneVerified());
    }

    @Test
    public void emptyNumberIsCaughtBeforeSending() throws Exception {
        PhoneInputActivity screen = openPhoneInput();
        screen.binding.actionButton.performClick();
        // An empty number is refused with a toast inside the click.
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        // After a short settle no screen has been started, so no code was requested.
        settle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
