package com.valmerix.activity;

/**
 * Log in with phone and OTP: the same screen as forgot password (a login code to the phone, then
 * OTPInputActivity logs the user in), opened from "Login with OTP".
 */
public class LoginOtpActivity extends ForgotPasswordActivity {
}
