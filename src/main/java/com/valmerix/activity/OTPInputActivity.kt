/*
 * Lets the user enter, or receive by SMS, a six-digit one-time code sent to a phone number, and
 * submits it to the server. onCreate reads the phone number, country code, security code and mode
 * flag from the launching intent, wires the input and buttons, starts a 30-second resend countdown
 * and starts SMS retrieval. Continue sends the code either to the phone login call (forgotPassword
 * mode) or to the OTP validation call, while Resend asks for a new code and keeps the server's
 * reply as the next securityCode. Text from an incoming SMS is scanned for its first six-digit
 * run, filled into the input and submitted by a programmatic click on Continue. The caller learns
 * the outcome through setResult: RESULT_OK after validation succeeds, or 112 after the user skips.
 */
package com.valmerix.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.ReportResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.StringEncoder
import com.valmerix.util.UserCacheManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Implements View.OnClickListener so that one onClick serves both Continue and Resend, dispatched
 * by view id.
 */
class OTPInputActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Loaded from the user cache in onCreate and replaced by the server profile after a successful
     * phone login; the skip handler dereferences it with !!, so it must be non-null whenever skip
     * can be tapped.
     */
    @JvmField var loginData: UserProfile? = null
    lateinit var userCache: UserCacheManager
    lateinit var prefs: SharedPreferences
    /**
     * Created and started in onCreate and cancelled in onDestroy; Resend restarts the same
     * instance rather than creating a new one.
     */
    lateinit var countDownTimer: CountDownTimer

    var resendView: TextView? = null
    var timerView: TextView? = null
    var continueView: TextView? = null
    var otpInput: EditText? = null
    var wrongOtpView: TextView? = null
    var skipView: TextView? = null

    var phoneNumber: String? = null
    /**
     * Sent as securityKey with every verification request; a successful resend overwrites it with
     * the message field of the server reply, so the code that is checked always pairs with the
     * latest key.
     */
    var securityCode: String? = null
    var countryCode: String? = null
    /**
     * Chooses the login endpoint over the validate endpoint on Continue and the
     * generateOTPForLogin call on Resend, and keeps the skip button out of the countdown logic
     * entirely.
     */
    var forgotPassword: Boolean = false
    /**
     * Stays false until the first Resend tap; until then the countdown keeps the skip button
     * hidden.
     */
    var resendClicked = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpinput)

        // Each extra falls back to an empty string or false when its key is absent; with no extras
        // at all these fields stay null and are sent as null in the request maps.
        when {
            intent.extras != null -> {
                securityCode = intent.extras!!.getString("securityCode", "")
                phoneNumber = intent.extras!!.getString("phoneNumber", "")
                countryCode = intent.extras!!.getString("countryCode", "")
                forgotPassword = intent.extras!!.getBoolean("forgotPassword", false)
            }
        }
        userCache = UserCacheManager(this)
        loginData = userCache.userData
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        otpInput = findViewById(R.id.et1)

        // The watcher only changes the Continue button's background, while the six-character rule
        // that gates submission lives in onClick.
        otpInput!!.addTextChangedListener(OtpTextWatcher(otpInput!!))
        skipView = findViewById(R.id.tvSkipForNow)
        skipView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Stores the entered number in the cached profile before any code has been
                // verified, then records the skip time in milliseconds so the caller can read it
                // back from default preferences.
                loginData!!.setPhoneNumber(phoneNumber)
                userCache.updateUserData(loginData)

                prefs!!.edit().putLong("phonenumber_skip_time", System.currentTimeMillis()).apply()
                AppConstants.phoneSkipSource
                // Result code 112 tells the caller that the user skipped verification instead of
                // completing it.
                setResult(112)
                finish()
            }

        })

        // The keyboard's GO action reuses the Continue path and returns true to consume the event;
        // continueView is assigned further down, but this listener can only fire after onCreate
        // has returned.
        otpInput!!.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_GO) {
                continueView!!.performClick()
                return@setOnEditorActionListener true
            } else
                return@setOnEditorActionListener false
        }

        resendView = findViewById(R.id.tvResend)
        timerView = findViewById(R.id.tvTimer)
        wrongOtpView = findViewById(R.id.tvWrong)
        continueView = findViewById(R.id.tvContinue)

        val phoneText = findViewById<TextView>(R.id.tvPhoneNumber)
        var enterOtp = getString(R.string.enter_otp)
        // Appends the bold number after two line breaks; for example, a countryCode of "91" and a
        // phoneNumber of "9876543210" render as "+91 9876543210".
        enterOtp = String.format("$enterOtp<br><br><b>+%s %s </b>", countryCode, phoneNumber)
        phoneText.text = CommonUtil.fromHtml(enterOtp)
        // Runs for 30000 ms and ticks every 1000 ms; the label truncates to whole seconds, so
        // 29500 ms left shows as "00:29".
        countDownTimer = object : CountDownTimer(30000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (!forgotPassword) {
                    // Shows skip only after a resend and once fewer than 25000 ms remain, which
                    // means more than 5 seconds into the restarted countdown; otherwise skip is
                    // hidden on every tick.
                    if (resendClicked && millisUntilFinished < 25000)
                        skipView?.visibility = View.VISIBLE
                    else
                        skipView?.visibility = View.GONE
                }
                timerView!!.text = String.format(
                    Locale.ENGLISH, "00:%02d",
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                )
            }

            // When the countdown ends, Resend replaces the timer, and skip stays visible only if a
            // resend has already happened.
            override fun onFinish() {
                timerView!!.visibility = View.GONE
                resendView!!.visibility = View.VISIBLE
                if (!forgotPassword && resendClicked)
                    skipView?.visibility = View.VISIBLE
            }
        }.start()

        // Starting state: the timer is visible and Resend stays hidden until onFinish.
        resendView!!.visibility = View.GONE
        timerView!!.visibility = View.VISIBLE

        resendView!!.setOnClickListener(this)
        continueView!!.setOnClickListener(this)
        val intentFilter = IntentFilter("Helo")
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps do not reach smsReceiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, smsReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        val intentFilter2 = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        val client = SmsRetriever.getClient(this)
        // startSmsRetriever starts listening for a matching SMS, and the attached success and
        // failure listeners take no action.
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
        }

        task.addOnFailureListener {
        }

        // Focuses the code input and forces the soft keyboard open so the user can type at once.
        otpInput!!.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Reads the text under the "sms" extra and takes the first six consecutive digits, so "Code
     * 123456 expires" yields "123456" and a longer run such as "12345678" yields "123456"; the
     * programmatic click then submits it as if Continue had been tapped.
     */
    val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle: Bundle? = intent.extras
            val msg: String? = bundle?.getString("sms")
            if (!msg.isNullOrEmpty()) {
                val r: Pattern = Pattern.compile("(\\d{6})")
                val m: Matcher = r.matcher(msg)
                if (m.find()) {
                    val canOTP = m.group(0)
                    otpInput!!.setText(canOTP!!)
                    continueView!!.performClick()
                }
            }
            bundle!!.getString("sms")
        }
    }

    private val mMessageReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only SMS_RETRIEVED_ACTION with a SUCCESS status is handled; the message goes
                // through the same six-digit extraction and automatic submit as smsReceiver.
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    if (extras != null) {
                        val status: Status? =
                            extras.get(SmsRetriever.EXTRA_STATUS) as Status?
                        if (status != null) {
                            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                                val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                                if (!TextUtils.isEmpty(message)) {
                                    val r: Pattern = Pattern.compile("(\\d{6})")
                                    val m: Matcher = r.matcher(message)
                                    if (m.find()) {
                                        val canOTP = m.group(0)
                                        otpInput!!.setText(canOTP!!)
                                        continueView!!.performClick()
                                    }
                                } else {
                                    // A successful retrieval with an empty message requests
                                    // RECEIVE_SMS and READ_SMS under request code 90, but only
                                    // when RECEIVE_SMS is not yet granted.
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(this@OTPInputActivity, arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS), 90)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Reacts only when attached to the et1 input: six or more characters turn Continue blue, and
     * anything shorter turns it grey.
     */
    inner class OtpTextWatcher(editText: EditText) :
        TextWatcher {
        val editText: View = editText

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val result = editable.toString()
            when {
                editText.id == R.id.et1 -> {
                    if (result.length >= 6) {
                        continueView!!.setBackgroundResource(R.drawable.btn_common_rounded_corner_blue_4)
                    }
                    else
                        continueView!!.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)
                }
            }

        }

    }

    /**
     * For request code 2, the message extra is parsed with the same six-digit pattern and
     * submitted automatically; any result other than RESULT_OK for that code only shows a
     * "Permission denied" toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> if (resultCode == RESULT_OK) {
                val msg = data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (!msg.isNullOrEmpty()) {
                    val r: Pattern = Pattern.compile("(\\d{6})")
                    val m: Matcher = r.matcher(msg)
                    if (m.find()) {
                        val canOTP = m.group(0)
                        otpInput!!.setText(canOTP!!)
                        continueView!!.performClick()
                    }
                }
            } else
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.tvContinue -> {
                val otp = otpInput!!.text.toString()
                // Accepts exactly six characters without checking that they are digits; for
                // example, "12345" or "1234567" shows the please_enter_a_valid_otp message and
                // sends nothing.
                if (!TextUtils.isEmpty(otp) && otp.length == 6) {
                    if (forgotPassword) {
                        // Each add call takes the value first and the parameter name second, and
                        // CommonParams turns the builder into the request map.
                        val builder = CommonParams.Builder()
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(otp, "otp")
                        builder.add(securityCode, "securityKey")
                        builder.add(phoneNumber, "phoneNumber")
                        builder.add(countryCode, "c_code")
                        var o = CommonParams(builder)
                        RestClient.getService().loginWithPhone(o.map).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                object : OtpVerifyObserver() {
                                    override fun onSubscribe(d: Disposable) {}
                                    // Login counts as successful only when userId is above 0 and a
                                    // token is present; status 402 means a wrong code, and any
                                    // other reply opens an error dialog with the server message or
                                    // a generic fallback.
                                    override fun onNext(response: Any) {
                                        val profileResponse = response as UserProfile?
                                        if (profileResponse!!.userId > 0 && !TextUtils.isEmpty(
                                                profileResponse.token
                                            )
                                        ) {
                                            wrongOtpView!!.visibility = View.GONE
                                            continueView!!.text = getString(R.string.signin_in)
                                            continueView!!.setTextColor(resources.getColor(R.color.white_blue))
                                            CommonUtil.hideKeyboard(this@OTPInputActivity)
                                            loginData = profileResponse
                                            // Hands the observer and the new profile to
                                            // LoginTokenRunnable on the UI thread, after Continue
                                            // has been relabelled as signing in and the keyboard
                                            // hidden.
                                            this@OTPInputActivity.runOnUiThread(
                                                LoginTokenRunnable(
                                                    this,
                                                    profileResponse
                                                )
                                            )
                                        } else if (profileResponse.statusCode == 402) {
                                            wrongOtpView!!.setText(R.string.wrong_otp)
                                            wrongOtpView!!.visibility = View.VISIBLE
                                        } else {
                                            wrongOtpView!!.visibility = View.GONE
                                            val msg =
                                                if (!TextUtils.isEmpty(profileResponse.message)) profileResponse.message else getString(
                                                    R.string.something_went_wrong
                                                )
                                            CommonDialog(this@OTPInputActivity).show(
                                                getString(R.string.error),
                                                msg,
                                                getString(R.string.okay),
                                                false,
                                                LoginErrorDialogListener()
                                            )
                                        }
                                    }

                                    // On a network or parse error only a toast appears, so the
                                    // entered code stays in place and Continue can be tapped
                                    // again.
                                    override fun onError(e: Throwable) {
                                        Toast.makeText(this@OTPInputActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                    }

                                    override fun onComplete() {

                                    }
                                }
                            )
                    } else {
                        val builder = CommonParams.Builder()
                        builder.add(userCache.token, "token")
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(otp, "otp")
                        builder.add(securityCode, "securityKey")
                        var o = CommonParams(builder)
                        // Validation uses the cached session token; status 200 returns RESULT_OK
                        // and closes the screen, and 402 shows the wrong-code message in place.
                        RestClient.getService().validateOTP(o.map).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                object : Observer<Any> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onNext(reportResponse: Any) {
                                        val response = reportResponse as ReportResponse?
                                        if (response!!.statusCode == 200) {
                                            wrongOtpView!!.visibility = View.GONE
                                            setResult(RESULT_OK)
                                            finish()
                                        } else if (response.statusCode == 402) {
                                            wrongOtpView!!.setText(R.string.wrong_otp)
                                            wrongOtpView!!.visibility = View.VISIBLE
                                        } else {
                                            wrongOtpView!!.visibility = View.GONE
                                            CommonDialog(this@OTPInputActivity).show(
                                                getString(R.string.error),
                                                response.message,
                                                getString(R.string.okay),
                                                false,
                                                OtpErrorDialogListener()
                                            )
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        Toast.makeText(this@OTPInputActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                    }

                                    override fun onComplete() {}
                                }
                            )
                    }
                } else {
                    wrongOtpView!!.setText(R.string.please_enter_a_valid_otp)
                    wrongOtpView!!.visibility = View.VISIBLE
                }
            }
            // Sets resendClicked, so the next ticks can reveal skip, and restarts the countdown
            // from 30 seconds before the request is sent.
            R.id.tvResend -> {
                resendClicked = true
                wrongOtpView!!.visibility = View.GONE
                resendView!!.visibility = View.GONE
                timerView!!.visibility = View.VISIBLE
                countDownTimer.start()
                val key: String = CommonUtil.getAppHashKey(this)
                // Login mode sends the phone number and country code as given, while the other
                // mode passes both through StringEncoder.encode under the keys as they stand; both
                // modes send the app hash key under hashKey.
                val observable: Observable<ReportResponse> = if (forgotPassword) {
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(userCache.token, "token")
                    builder.add(phoneNumber, "phoneNumber")
                    builder.add(countryCode, "countryCode")
                    builder.add(key, "hashKey")
                    val mapMobile = CommonParams(builder)
                    RestClient.getService().generateOTPForLogin(mapMobile.map)
                } else {
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(userCache.token, "token")
                    builder.add(StringEncoder.encode(phoneNumber), "ab_aa")
                    builder.add(StringEncoder.encode(countryCode), "ab_bb")
                    builder.add(key, "hashKey")
                    val mapMobile = CommonParams(builder)
                    RestClient.getService().generateCode(mapMobile.map)
                }
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ReportResponse> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(reportResponse: ReportResponse) {
                            if (reportResponse.statusCode == 200) {
                                // A 200 reply carries the new security key in its message field,
                                // and the next Continue sends it as securityKey.
                                securityCode = reportResponse.message
                                CommonDialog(this@OTPInputActivity).show(
                                    null,
                                    "OTP has been sent again to your phone number, please use that to proceed further",
                                    getString(R.string.okay),
                                    false,
                                    ResendDialogListener(this, 0)
                                )
                            } else {
                                CommonDialog(this@OTPInputActivity).show(
                                    null,
                                    reportResponse.message,
                                    "Okay",
                                    false,
                                    ResendDialogListener(this, 4)
                                )
                            }
                        }

                        // A failed resend only shows a toast; the restarted countdown still runs,
                        // and Resend reappears when it finishes.
                        override fun onError(e: Throwable) {
                            Toast.makeText(this@OTPInputActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                        override fun onComplete() {}
                    })
            }
        }
    }

    /** The observer of the phone login answer; LoginTokenRunnable reaches the screen through it. */
    abstract inner class OtpVerifyObserver : Observer<Any> {
        /**
         * Exposes the enclosing activity as a plain field, readable from Java, so code holding
         * only the observer can reach the screen.
         */
        @JvmField val activity = this@OTPInputActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops its ticks from touching views after the screen is destroyed;
        // unregisterReceiver is wrapped because it throws IllegalArgumentException for a receiver
        // that is not registered.
        countDownTimer.cancel()
        try {
            unregisterReceiver(smsReceiver)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
