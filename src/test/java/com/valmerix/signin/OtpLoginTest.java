/*
 * Drives the two code-by-phone paths off the login screen: Login with OTP opens LoginOtpActivity
 * and Forgot password opens ForgotPasswordActivity. In both, requestCode types a number and taps
 * Continue to open OTPInputActivity. The tests read the code the stub server issued for that
 * number with otpFor, type it, and check that home starts and which user id is cached. Other tests
 * check that a wrong code shows the wrong-OTP message with nothing cached, and that an empty
 * number and a short code are refused on the device.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.ForgotPasswordActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Log in with phone and OTP ("Login with OTP"), and forgot password (reset by a code to
 * the phone), from the onboarding screen through the login screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtpLoginTest extends AppTest {
    @org.junit.Before
    public void signed() {
        signedPackage();
    }

    /**
     * LoginOtpActivity is passed here as well, so it is a ForgotPasswordActivity; the number field
     * and Continue button come from that binding.
     */
    static OTPInputActivity requestCode(ForgotPasswordActivity screen, String phone) throws Exception {
        screen.binding.etPhoneNumber.setText(phone);
        return tapAndOpen(screen.binding.btnContinue);
    }

    static LoginActivity openLogin() throws Exception {
        return tapAndOpen(startToSlider().findViewById(R.id.tvLogin));
    }

    @Test
    public void otpLoginOpensHome() throws Exception {
        LoginOtpActivity screen = tapAndOpen(openLogin().binding.tvLoginWithOTP);
        OTPInputActivity otp = requestCode(screen, "9876543210");
        // The OTP-login path also opens the code screen in forgot-password mode, unlike phone
        // verification in PhoneVerifyTest.
        assertTrue(otp.getForgotPassword());
        otp.getOtpInput().setText(StubServer.otpFor("9876543210"));
        otp.getContinueView().performClick();
        assertEquals(HomeActivity.class.getName(), name(nextStarted()));
        // The number decides which seeded user is signed in: this number maps to user 101, and the
        // forgot-password test's number to 102.
        assertEquals(101L, new com.valmerix.util.UserCacheManager(otp).getUserData().getUserId());
    }

    @Test
    public void forgotPasswordLogsInByCode() throws Exception {
        ForgotPasswordActivity screen = tapAndOpen(openLogin().binding.tvForgotPassword);
        OTPInputActivity otp = requestCode(screen, "9123456780");
        otp.getOtpInput().setText(StubServer.otpFor("9123456780"));
        otp.getContinueView().performClick();
        assertEquals(HomeActivity.class.getName(), name(nextStarted()));
        assertEquals(102L, new com.valmerix.util.UserCacheManager(otp).getUserData().getUserId());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        LoginOtpActivity screen = tapAndOpen(openLogin().binding.tvLoginWithOTP);
        OTPInputActivity otp = requestCode(screen, "9988776655");
        String right = StubServer.otpFor("9988776655");
        // Picks a six-digit code sure to differ from the right one: 000000, unless that is the
        // right code, in which case 111111.
        otp.getOtpInput().setText(right.equals("000000") ? "111111" : "000000");
        otp.getContinueView().performClick();
        // The refusal comes from the server, so the test waits for the message to become visible.
        waitUntil(() -> otp.getWrongOtpView().getVisibility() == View.VISIBLE, "the wrong-OTP message");
        assertEquals(otp.getString(R.string.wrong_otp), otp.getWrongOtpView().getText().toString());
        assertTrue(TextUtils.isEmpty(cachedToken()));
    }

    @Test
    public void shortOtpAndEmptyPhoneAreCaughtBeforeSending() throws Exception {
        LoginOtpActivity screen = tapAndOpen(openLogin().binding.tvLoginWithOTP);
        screen.binding.btnContinue.performClick();
        // An empty number is flagged on the field inside the click, so nothing is sent.
        assertNotNull(screen.binding.etPhoneNumber.getError());
        settle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OTPInputActivity otp = requestCode(screen, "9876543210");
        // Three digits fail the length check, which puts the valid-OTP prompt in the wrong-OTP
        // view with no wait needed.
        otp.getOtpInput().setText("123");
        otp.getContinueView().performClick();
        assertEquals(otp.getString(R.string.please_enter_a_valid_otp), otp.getWrongOtpView().getText().toString());
    }
}
