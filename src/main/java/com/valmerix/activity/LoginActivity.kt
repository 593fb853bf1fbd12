/*
 * Runs the login screen: email and password sign-in, Google sign-in, and links to OTP login,
 * password recovery (also reached from the Facebook card) and sign-up. onCreate checks every view
 * of the layout by hand, builds the binding, sets up the Google and Facebook clients and registers
 * this activity as the click listener that onClick dispatches by view id. Email login sends signIn
 * to SignInObserver; Google sign-in returns through onActivityResult with request code 810 and
 * then sends socialLogin to GoogleSignInObserver. navigateToNextScreen plays a success animation
 * and, 500 ms later, saves userProfile and opens JoinNewCourseActivity or HomeActivity. The
 * loginEnabled flag blocks repeat email requests and is set back to true at the end of that
 * delayed step.
 */
package com.valmerix.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.valmerix.R
import com.valmerix.callback.DialogCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.Constants
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.databinding.ActivityLoginBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.valmerix.util.InputFilters
import com.valmerix.util.InputValidator
import com.valmerix.util.NetworkUtil
import com.valmerix.util.UserCacheManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.json.gson.GsonFactory
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.Arrays

/**
 * One onClick handles the seven views registered in onCreate; each id is tested by its own if, so
 * only the matching branch runs.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built in onCreate from the looked-up views; touching it before onCreate assigns it throws,
     * because it is lateinit.
     */
    lateinit var binding: ActivityLoginBinding
    lateinit var inputValidator: InputValidator
    lateinit var sharedPreferences: SharedPreferences
    lateinit var userCacheManager: UserCacheManager
    /**
     * Read with !! in the delayed step of navigateToNextScreen, so it must be non-null by then;
     * this class never assigns it itself.
     */
    @JvmField var userProfile: UserProfile? = null
    lateinit var analytics: FirebaseAnalytics
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Label inside the Google card, taken by findViewById rather than from binding; setStatusText
     * writes to it and the 810 handler pulses its alpha.
     */
    @JvmField var googleButtonText: TextView? = null
    @JvmField var vibrator: Vibrator? = null
    /**
     * Makes the LoginScr_email_filled event fire at most once per activity instance.
     */
    var emailLogged = false
    /**
     * Toggled by the ivShow click to switch the password field between plain and masked text.
     */
    var passwordVisible = false
    /**
     * Created in onCreate before it is passed to the Facebook LoginButton's registerCallback.
     */
    var callbackManager: CallbackManagerImpl? = null
    /**
     * Deep link read from the clicked_link preference, empty when none is stored; added to the
     * email login's registrationUrl and opened after a login that reaches home.
     */
    @JvmField var clickedLink: String? = null
    /**
     * Holds the dialog last built by showLoginErrorDialog so its own buttons and onDestroy can
     * dismiss it.
     */
    var errorDialog: AlertDialog? = null
    @JvmField var firstName: String = ""
    /**
     * Always empty; sent as the sex field of the Google social login.
     */
    val gender = ""
    /**
     * Guards email login: cleared when a request goes out so later taps send nothing, and set back
     * to true after navigateToNextScreen's delayed step.
     */
    @JvmField var loginEnabled = true

    @SuppressLint("InflateParams")
    fun showLoginErrorDialog(message: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_login_error, null, false)
        var missingId = R.id.tvMessage
        val tvMessage = androidx.viewbinding.ViewBindings.findChildViewById<View>(dialogView, missingId) as TextView?
        if (tvMessage != null) {
            missingId = R.id.tvTryEmail
            val tvTryEmail = androidx.viewbinding.ViewBindings.findChildViewById<View>(dialogView, missingId) as TextView?
            if (tvTryEmail != null) {
                missingId = R.id.tvTryPhone
                val tvTryPhone = androidx.viewbinding.ViewBindings.findChildViewById<View>(dialogView, missingId) as TextView?
                if (tvTryPhone != null) {
                    val dialogLayout = dialogView as LinearLayout
                    tvMessage.text = message
                    // Clears both fields and puts focus back on the email field so the user can
                    // type the credentials again.
                    tvTryEmail.setOnClickListener {
                        errorDialog?.dismiss()
                        binding.etEmail.setText("")
                        binding.etPassword.setText("")
                        binding.etEmail.requestFocus()
                        binding.etEmail.performClick()
                    }
                    tvTryPhone.setOnClickListener {
                        errorDialog?.dismiss()
                        startActivity(Intent(this, LoginOtpActivity::class.java))
                    }
                    errorDialog = AlertDialog.Builder(this)
                        .setView(dialogLayout)
                        .setCancelable(true)
                        .create()
                    // Showing a dialog on a finishing or destroyed activity can throw a bad-token
                    // error, so it is skipped then; any other exception is only logged.
                    try {
                        if (!this.isFinishing && !this.isDestroyed) {
                            errorDialog?.show()
                            errorDialog?.let {
                                if (it.window != null) {
                                    val color = Color.TRANSPARENT
                                    val drawable = ColorDrawable(color)
                                    // Wraps a transparent background in a 20-pixel inset on every
                                    // side, leaving a clear margin around the dialog's own layout.
                                    val inset = InsetDrawable(drawable, 20)
                                    it.window?.setBackgroundDrawable(inset)
                                }
                            }
                        }
                    }catch (e:Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }
        }
        // Reached only when one of the three lookups above returned null.
        val resourceName = dialogView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Request code 810 is the Google sign-in started in onClick; for 501 a toast appears only on
     * RESULT_OK, but navigateToNextScreen runs whatever the result.
     */
    override fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 810) {
            // data!! throws if the Google activity returns no intent; a null sign-in result leads
            // to no action at all.
            val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data!!)
            if (signInResult != null) {
                if (signInResult.isSuccess) {
                    val acct = signInResult.signInAccount
                    try {
                        val email = acct!!.email
                        val mFirstName = acct.givenName
                        val lastName = acct.familyName
                        val socialUserID = acct.id
                        // Stays empty when the account has no photo, so pic_big is still sent.
                        var personPhotoUrl = ""
                        if (acct.photoUrl != null) {
                            personPhotoUrl = acct.photoUrl.toString()
                        }
                        // Shows the placeholder overlay and makes the Google label fade in and out
                        // every 500 ms without end; the animator is handed to GoogleSignInObserver
                        // together with the request.
                        binding.rlPlaceholder.visibility = View.VISIBLE
                        setStatusText(getString(R.string.signin_in))
                        val googleAnimator = ObjectAnimator.ofFloat(googleButtonText, View.ALPHA, 0f, 1f)
                        googleAnimator.duration = 500
                        googleAnimator.repeatCount = ObjectAnimator.INFINITE
                        googleAnimator.repeatMode = ObjectAnimator.REVERSE
                        googleAnimator.start()
                        val referrerText = sharedPreferences.getString("install_referrer", "")
                        // Each add takes the value first and the key second; birthday and access
                        // token are sent empty, and the referrer and advertiser id come from
                        // default preferences with an empty fallback.
                        val params = CommonParams.Builder()
                        params.add("YOUR_API_KEY", "apiKey")
                        params.add(email, "email")
                        params.add(mFirstName, "first_name")
                        params.add(lastName, "last_name")
                        params.add("", "birthday_date")
                        params.add(gender, "sex")
                        params.add("", "access_token")
                        params.add(personPhotoUrl, "pic_big")
                        params.add(socialUserID, "socialUserID")
                        params.add("g+", "userType")
                        params.add(780, "AppVersion")
                        params.add(referrerText, "registrationUrl")
                        params.add(sharedPreferences.getString("AndroidAdvertiserId", ""), "AndroidAdvertiserId")
                        params.add("" + Constants.carrierName, "ER_CarrierName")
                        params.add("" + Constants.countryCode, "ER_CountryCode")
                        val commonParams = CommonParams(params)
                        // The request runs on a new thread and its result is delivered on the main
                        // thread.
                        RestClient.getAPIInterface().socialLogin(commonParams.toMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(GoogleSignInObserver(this, googleAnimator))
                    } catch (e:Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Status 12501 is treated as the user backing out of the Google chooser; every
                    // other failure gets the generic message, and both hide the progress dialog.
                    if (signInResult.status.statusCode == 12501)
                    {
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_SHORT).show()
                        CustomProgressDialog.hideProgressDialog()
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        CustomProgressDialog.hideProgressDialog()
                    }
                }
            }
        } else if (requestCode == 501){
            if (resultCode == RESULT_OK)
                Toast.makeText(this, "Credentials saved", Toast.LENGTH_SHORT).show()
            navigateToNextScreen()
        }
    }

    /**
     * After more than three exit popups the screen simply finishes, so a count of 4 skips the
     * dialog. Otherwise the count goes into the event name, e.g. LoginScr_exit_popup_google_2, and
     * the dialog's positive button starts Google sign-in by clicking the Google card.
     */
    override fun onBackPressed() {
        if (Constants.exitPopupCount > 3) {
            finish()
            return
        }
        analytics.logEvent("LoginScr_exit_popup_google_"+Constants.exitPopupCount, null)
        DialogUtil.showExitDialog(object : DialogCallback {
            override fun onPositiveClick() {
                binding.cvGoogleButton.callOnClick()
            }

            override fun onNegativeClick() {
                finish()
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cvGoogleButton)
        {
            // Stores the chosen sign-in method in preferences before any network check.
            sharedPreferences.edit().putString("home_method", "google").apply()
            analytics.logEvent("LoginScr_google_button_click", null)
            // The context is set on NetworkUtil just before isConnected is called with no
            // arguments; when offline the tap does nothing further.
            NetworkUtil.context = this
            if (NetworkUtil.isConnected())
            {
                try {
                    CustomProgressDialog.showProgressDialog(this)
                    // The result comes back to onActivityResult under request code 810.
                    startActivityForResult(googleSignInClient!!.signInIntent, 810)
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (v.id == R.id.cvFacebookButton)
        {
            sharedPreferences.edit().putString("home_method", "facebook").apply()
            analytics.logEvent("LoginScr_facebook_button_click", null)
            // The Facebook card opens ForgotPasswordActivity with isFacebookLogin set to true; it
            // does not go through the LoginButton.
            val facebookIntent = Intent(this, ForgotPasswordActivity::class.java)
            facebookIntent.putExtra("isFacebookLogin", true)
            startActivity(facebookIntent)
        }
        if (v.id == R.id.tvLoginWithOTP) {
            analytics.logEvent("LoginScr_login_otp_click", null)
            startActivity(Intent(this, LoginOtpActivity::class.java))
        }
        if (v.id == R.id.tvForgotPassword) {
            analytics.logEvent("LoginScr_forgot_pass_click", null)
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
        if (v.id == R.id.btnLogin) {
            CommonUtil.hideKeyboard(this, v)
            analytics.logEvent("LoginScr_login_click", null)
            // The && chain stops at the first failing check, and both validators run before
            // loginEnabled is read, so a tap during a pending request still validates the fields
            // but sends nothing.
            if (inputValidator.isValidEmail(binding.etEmail) && inputValidator.isNotEmpty(binding.etPassword, getString(R.string.error_password_field_empty)) && loginEnabled) {
                // Cleared before the request so repeat taps cannot send a second one.
                loginEnabled = false
                binding.btnLogin.setText(R.string.signin_in)
                val username = binding.etEmail.text.toString().trim()
                val password = binding.etPassword.text.toString().trim()
                val referrerText = sharedPreferences.getString("install_referrer", "")
                // With referrer abc and link x this yields "Referrer: abc URL: x"; with only the
                // link it yields " URL: x", leading space included; with neither it is empty.
                val referrer = StringBuilder()
                if (!TextUtils.isEmpty(referrerText)) {
                    referrer.append("Referrer: ")
                    referrer.append(referrerText)
                }
                if (!TextUtils.isEmpty(clickedLink)) {
                    referrer.append(" URL: ")
                    referrer.append(clickedLink)
                }
                val params = CommonParams.Builder()
                params.add("YOUR_API_KEY", "apiKey")
                params.add(username, "userName")
                params.add(password, "Password")
                params.add(780, "AppVersion")
                params.add(referrer.toString(), "registrationUrl")
                params.add("" + Constants.carrierName, "ER_CarrierName")
                params.add("" + Constants.countryCode, "ER_CountryCode")
                val commonParams = CommonParams(params)
                // This request runs on the io scheduler, unlike the Google one; SignInObserver
                // gets this activity so it can act on the response.
                RestClient.getAPIInterface().signIn(commonParams.toMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SignInObserver(this))
            }
        }
        if (v.id == R.id.tvSignUp) {
            analytics.logEvent("LoginScr_createAcc_click", null)
            // Sign-up opens while accounts_created is 0 or 1, and this screen finishes; from 2 on
            // a non-dismissable dialog blocks it instead.
            if (sharedPreferences.getInt("accounts_created", 0) < 2) {
                startActivity(Intent(this, NewSignUpActivity::class.java))
                finish()
            } else {
                CommonDialog(this).showDialog(
                    "Device Blocked to Create New Account",
                    getString(R.string.account_limit_message),
                    getString(R.string.okay),
                    false,
                    AccountLimitDialogCallback()
                )
            }
        }
        if (v.id == R.id.ivShow) {
            // Setting inputType can replace the field's typeface, so the Lato font is applied
            // again after each toggle, and the cursor is then moved to the end of the text.
            val tf = Typeface.createFromAsset(assets, "fonts/lato_regular.ttf")
            if (!passwordVisible) {
                passwordVisible = true
                binding.ivShow.setImageResource(R.drawable.ic_eye_show)
                binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            }
            else {
                passwordVisible = false
                binding.ivShow.setImageResource(R.drawable.ic_eye_hide)
                binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.etPassword.typeface = tf
            try {
                // A failed setSelection is ignored and leaves the cursor where it was.
                binding.etPassword.setSelection(binding.etPassword.text.length)
            }catch (ignore: Exception) {}
        }
    }

    /**
     * The title and fullscreen window features are requested before super.onCreate and
     * setContentView, because window features must be set before content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Still holds the id being looked up when the block below returns null, so the exception
        // names the missing view.
        var missingId = R.id.btnLogin
        // Looks up every view of the layout; yields null at the first one that is missing
        val loginBinding = run {
            val btnLogin = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.cvFacebookButton
            val cvFacebookButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@run null
            missingId = R.id.cvGoogleButton
            val cvGoogleButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@run null
            missingId = R.id.etEmail
            val etEmail = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as EditText? ?: return@run null
            missingId = R.id.etPassword
            val etPassword = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as EditText? ?: return@run null
            missingId = R.id.ivLogo
            val ivLogo = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@run null
            missingId = R.id.ivShow
            val ivShow = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@run null
            missingId = R.id.login_button
            val loginButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as LoginButton? ?: return@run null
            missingId = R.id.rlPlaceholder
            val rlPlaceholder = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as RelativeLayout? ?: return@run null
            // The root is passed to the binding twice, as root and as rootLayout.
            val rootLayout = rootView as RelativeLayout
            missingId = R.id.scrollView
            // scrollView, tvFacebookButton, tvGoogleButton and tvLoginWithOTP1 are checked for
            // presence only; they are not passed to the binding.
            androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as ScrollView? ?: return@run null
            missingId = R.id.tvFacebookButton
            androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.tvForgotPassword
            val tvForgotPassword = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.tvGoogleButton
            androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.tvLoginWithOTP
            val tvLoginWithOTP = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@run null
            missingId = R.id.tvLoginWithOTP1
            androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.tvSignUp
            val tvSignUp = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@run null
            ActivityLoginBinding(
                rootLayout, btnLogin, cvFacebookButton, cvGoogleButton, etEmail, etPassword, ivLogo,
                ivShow, loginButton, rlPlaceholder, rootLayout, tvForgotPassword, tvLoginWithOTP, tvSignUp
            )
        }
        if (loginBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = loginBinding
        setContentView(binding.root)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        userCacheManager = UserCacheManager(this)
        analytics = FirebaseAnalytics.getInstance(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        clickedLink = sharedPreferences.getString("clicked_link", "")
        inputValidator = InputValidator(this)
        // An email from the launching intent fills the field and moves focus and the keyboard to
        // the password field.
        val username = intent.getStringExtra("email")
        googleButtonText = findViewById(R.id.tvGoogleButton)
        callbackManager = CallbackManagerImpl()
        // Asks for profile and email, which the 810 handler reads as email, given name, family
        // name, id and photo.
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestProfile().requestEmail().build())
        val logo = findViewById<ImageView>(R.id.ivLogo)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        // Signs in through the web dialog only, asks again for any declined permissions, and
        // requests public_profile and email; results go to FacebookLoginCallback.
        binding.loginButton.loginBehavior = LoginBehavior.WEB_ONLY
        binding.loginButton.authType = "rerequest"
        binding.loginButton.permissions = Arrays.asList("public_profile", "email")
        binding.loginButton.registerCallback(callbackManager!!, FacebookLoginCallback())

        val themeMode = CommonUtil.getThemeMode(this)
        val uiMode = resources.configuration.uiMode
        themeMode.equals("dark_mode_yes", ignoreCase = true)
        binding.etEmail.filters = arrayOf<InputFilter>(InputFilters.emailFilter, InputFilters.commonFilter)
        binding.etPassword.filters = arrayOf<InputFilter>(InputFilters.commonFilter)
        // Colors "Sign up" with colorPrimary: masking with 0xffffff drops the alpha byte, so an
        // opaque 0xFF2196F3 is written as #2196f3.
        binding.tvSignUp.text = CommonUtil.fromHtml(getString(R.string.have_acc) + " <font color='" + String.format("#%06x", ContextCompat.getColor(this, R.color.colorPrimary) and 0xffffff) + "'><b>Sign up</b></font>")
        if (!TextUtils.isEmpty(username)) {
            binding.etEmail.setText(username)
            binding.etPassword.requestFocus()
            CommonUtil.showKeyboard(this, binding.etPassword)
        }
        binding.etEmail.addTextChangedListener(object :TextWatcher {
            override fun onTextChanged(s: CharSequence, start:Int, before:Int, count:Int) {}
            override fun beforeTextChanged(s: CharSequence, start:Int, count:Int, after:Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Trims leading and trailing spaces and control characters before matching.
                val email = editable.toString().trim { it <= ' ' }
                // Kotlin's matches needs the whole string to fit Patterns.EMAIL_ADDRESS, so a
                // partly typed address does not log the event.
                if (!InputValidator.isEmpty(binding.etEmail) && email.matches(Patterns.EMAIL_ADDRESS.toString().toRegex())) {
                    if (!emailLogged) {
                        analytics.logEvent("LoginScr_email_filled", null)
                        emailLogged = true
                    }
                }
            }
        })
        // The keyboard's Done action submits through the same path as tapping the login button;
        // other actions are left to the default handling.
        binding.etPassword.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnLogin.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        CommonUtil.setKeyboardVisibilityListener(this, LoginKeyboardListener(this))

        binding.cvGoogleButton.setOnClickListener(this)
        binding.cvFacebookButton.setOnClickListener(this)
        binding.ivShow.setOnClickListener(this)
        binding.tvLoginWithOTP.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvSignUp.setOnClickListener(this)
        analytics.logEvent("LoginScr_view", null)

        // Runs on every layout pass and treats the keyboard as open when the space below the
        // visible frame is over 15% of the root's height. E.g. a 2000 px root with frame bottom
        // 1200 gives 800 > 300, so the whole layout slides up 400 px; otherwise it slides back to
        // 0.
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                binding.rootLayout.getWindowVisibleDisplayFrame(rect)
                val screenHeight = binding.rootLayout.height
                val keypadHeight = screenHeight - rect.bottom
                if (keypadHeight > screenHeight * 0.15) {
                    binding.rootLayout.animate()
                        .translationY(-400f)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
                } else {
                    binding.rootLayout.animate()
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses an error dialog that is still open so it does not outlive this activity's
        // window.
        errorDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Sets this screen as DialogUtil's current activity on every resume; showExitDialog in
        // onBackPressed is given only a callback.
        DialogUtil.currentActivity = this
    }

    override fun onStop() {
        super.onStop()
        // Signs the Google client out each time the screen stops, so a later Google tap does not
        // reuse the previous session.
        googleSignInClient?.signOut()
    }

    /**
     * Plays a 200 ms color swap on the login button, then 500 ms later saves userProfile and opens
     * the next screen in a cleared task.
     */
    fun navigateToNextScreen() {
        CommonUtil.hideSoftKeyboard(this)
        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            // vibrator!! throws if the system returned no vibrator; the 50 ms buzz happens only
            // when VIBRATE is granted.
            vibrator!!.vibrate(50)
        }
        val animatorSet = AnimatorSet()
        // Text and background move between the same two ARGB values in opposite directions over
        // 200 ms, which swaps the button's two colors.
        val fadeSuccess = ObjectAnimator.ofObject(binding.btnLogin, "textColor", ArgbEvaluator(), -0x1, -0xfde2c6).setDuration(200)
        val fadeGreen = ObjectAnimator.ofObject(binding.btnLogin, "backgroundColor", ArgbEvaluator(), -0xfde2c6, -0x1).setDuration(200)
        animatorSet.playTogether(fadeSuccess, fadeGreen)
        animatorSet.addListener(object :Animator.AnimatorListener {
            override fun onAnimationStart(animation:Animator) {
                // The label is cleared while the colors change and replaced with the success text
                // at the end.
                binding.btnLogin.text = ""
            }

            override fun onAnimationEnd(animation:Animator) {
                binding.btnLogin.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.black_white))
                binding.btnLogin.setText(R.string.success_)
                binding.btnLogin.setBackgroundColor(resources.getColor(R.color.white_blue))
            }

            override fun onAnimationCancel(animation:Animator) {
            }

            override fun onAnimationRepeat(animation:Animator) {
            }
        })
        animatorSet.start()
        // The 500 ms delay lets the 200 ms animation finish before the screen changes; the Handler
        // posts to the looper of the thread that calls this method.
        Handler().postDelayed({
            userCacheManager.saveUserData(userProfile)
            // userProfile!! throws here if it was never set.
            if (!userProfile!!.isCourseJoined()) {
                val intent = Intent(this@LoginActivity, JoinNewCourseActivity::class.java)
                // "Ann Lee" splits into two parts, so "Ann" is sent; "Ann" alone is sent whole;
                // "Ann " splits into "Ann" and an empty part that dropLastWhile removes, leaving
                // one part, so the untrimmed "Ann " is sent.
                firstName = if (userProfile!!.getFullName().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.size > 1) {
                    userProfile!!.getFullName().split(" ".toRegex()).dropLastWhile { it.isEmpty() }[0]
                } else {
                    userProfile!!.getFullName()
                }
                intent.putExtra("first_name", firstName)
                // NEW_TASK with CLEAR_TASK removes every activity from the task, so Back does not
                // return to this login screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            else {
                val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                // Once home has opened, a stored deep link is tracked with the user id, opened,
                // and removed from preferences so it is used only once.
                if (!TextUtils.isEmpty(clickedLink)) {
                    val uri = Uri.parse(clickedLink)
                    CommonUtil.trackDeepLink(this@LoginActivity, clickedLink, userCacheManager.getUserId())
                    CommonUtil.openDeepLink(uri, this@LoginActivity, "")
                    sharedPreferences.edit().remove("clicked_link").apply()
                }
            }
            // Re-enables email login just before this activity finishes.
            loginEnabled = true
            finish()
        }, 500)
    }

    /**
     * Replaces the Google button's label; googleButtonText!! throws if this is called before
     * onCreate has looked it up.
     */
    fun setStatusText(message: String) {
        googleButtonText!!.text = message
    }

    companion object {
        const val defaultCode = 0

        /**
         * Runs once, when the LoginActivity class is initialised.
         */
        init {
            // Loads the Google API client's JSON factory and HTTP transport with the class
            GsonFactory.getDefaultInstance()
            com.google.api.client.http.javanet.NetHttpTransport()
        }
    }
}
