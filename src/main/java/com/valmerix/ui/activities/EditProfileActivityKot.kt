package com.valmerix.ui.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.oAuth.TcSdk
import com.valmerix.activity.BaseActivity
import com.valmerix.databinding.AdContainerBinding
import com.valmerix.databinding.ProfileBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.InputValidator
import com.valmerix.util.UserCacheManager

/**
 * The signed-in user's own profile: name, email and phone, an edit dialog (name, phone, email) and
 * phone verification (PhoneInputActivity, request code 8751). Its click handlers are the shared
 * dispatchers: ClickDispatcher4 kind 13 (view more/less), ClickDispatcher3 kind 12 (edit-dialog
 * confirm), MultiClickListener kind 14 / CourseClickListener kind 10 (verify from the dialog),
 * CourseActionListener kind 10 / ClickDispatcher2 kind 8 (verify number), MultiActionClickListener3
 * and ClickDispatchListener kind 9 (email change notice), l2 kind 12 (picture resize) and
 * SwitchCallback (close).
 */
class EditProfileActivityKot : BaseActivity() {
    private lateinit var binding: ProfileBinding
    var userCacheManager: UserCacheManager? = null
    var sharedPreferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var userProfile: UserProfile? = null
    val mVal = InputValidator(this)

    /** The edit dialog and the verify-number dialog; null while not shown. */
    var dialog: Dialog? = null
    var verifyDialog: Dialog? = null
    var isVerifyClicked = false

    /** True while the extra options (llOthers) are hidden. */
    var isShowMore = true

    /** Resizing of a chosen picture, posted on handler. */
    var resizeRunnable: Runnable? = null
    var handler: Handler? = null

    val truecallerSdk: TruecallerSDK get() = TruecallerSDK.getInstance()

    // Other names the handlers use for the same members.
    val defaultPreferences: SharedPreferences? get() = sharedPreferences
    val preferences: SharedPreferences? get() = sharedPreferences
    val analytics: FirebaseAnalytics? get() = firebaseAnalytics
    var phoneDialog: Dialog?
        get() = verifyDialog
        set(value) { verifyDialog = value }
    var phoneVerificationRequested: Boolean
        get() = isVerifyClicked
        set(value) { isVerifyClicked = value }

    fun getTruecallerClient(): TcSdk = TcSdk.getInstance()

    fun getBinding(): Any = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userCacheManager = UserCacheManager(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        handler = Handler(Looper.getMainLooper())
        showProfile()
    }

    /** Shows the cached user. */
    fun showProfile() {
        userProfile = userCacheManager!!.getUserData()
        val user = userProfile ?: return
        binding.tvProfileName.text = user.getFullName()
        binding.tvProfileEmail.text = user.getEmail()
        binding.tvProfilePhone.text = user.getPhoneNumber()
    }

    /** Opens the edit dialog filled with the cached user; its confirm button saves (updateProfile). */
    fun showEditDialog(): AdContainerBinding {
        val dgBinding = AdContainerBinding.inflate(layoutInflater)
        dgBinding.tvAdText.visibility = View.GONE
        dgBinding.tvName.visibility = View.VISIBLE
        dgBinding.tvPhoneNumber.visibility = View.VISIBLE
        dgBinding.tvEmail.visibility = View.VISIBLE
        dgBinding.tvName.setText(userProfile?.getFullName())
        dgBinding.tvPhoneNumber.setText(userProfile?.getPhoneNumber())
        dgBinding.tvEmail.setText(userProfile?.getEmail())
        // A verified email cannot be changed here.
        dgBinding.tvEmail.isEnabled = userProfile == null || !userProfile!!.isEmailVerified()
        dialog = Dialog(this).apply {
            setContentView(dgBinding.root)
            show()
        }
        return dgBinding
    }

    /**
     * Saves the profile. An empty email keeps the current one (callers pass "" when it is
     * verified). The app has no profile-update service call, so the values are kept in the cached
     * user, as CommonUtil.updateUserPhone does for a confirmed number; a changed number is no
     * longer verified.
     */
    fun updateProfile(name: String, phone: String, email: String, fromPicture: Boolean) {
        val cache = userCacheManager ?: return
        val user = cache.getUserData() ?: return
        user.setFullName(name)
        if (phone != user.getPhoneNumber()) {
            user.setPhoneNumber(phone)
            user.setVerified(false)
        }
        if (email.isNotEmpty()) user.setEmail(email)
        cache.saveUserData(user)
        firebaseAnalytics?.logEvent("MyProfile_Edit_saved", null)
        if (!fromPicture) Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show()
        showProfile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PhoneInputActivity has stored the verified number in the cached user.
        if (requestCode == 8751 && resultCode == Activity.RESULT_OK) {
            showProfile()
        }
    }
}
