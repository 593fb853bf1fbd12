/*
 * Loads and acts on another user's profile. onCreate takes the id from the intent, wires the views
 * and calls loadProfile, which starts two requests at once: getUserInfo, answered through
 * ProfileInfoCallback into showProfile, and the basic counts, answered by OtherProfileResolver.
 * Follow, share, report and block each build a request from params() plus the profile's id and
 * hand the answer to their own callback. isBlocked and canBlock are shared state: showProfile sets
 * them, blockUser reads isBlocked to pick block or unblock, and BlockCallback updates both after a
 * successful call. userCacheManager must be set before any request, since params() reads the token
 * from it.
 */
package com.valmerix.ui.activities

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityNewCompProfileBinding
import com.valmerix.databinding.DialogReportUserBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.OtherProfileCounts
import com.valmerix.datamodels.ReportResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * Another learner's or educator's profile, for the user id in "user_id": name, bio, followers,
 * activity counts and the follow button; the overflow menu follows, shares, reports or blocks.
 */
class NewCompProfileActivity : BaseActivity() {
    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNewCompProfileBinding
    lateinit var userCacheManager: UserCacheManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var defaultSharedPref: SharedPreferences
    /**
     * Null when the intent has no "user_id" extra; loadProfile then puts "" under "userId" in the
     * counts request.
     */
    var userId: String? = null
    val profileUserId get() = userId
    @JvmField var userProfile: UserProfile? = null
    val profileData get() = userProfile
    /** Learning minutes of the profile's user, as OtherProfileResolver last showed them. */
    @JvmField var minutes: String? = null
    var userImage: String? = null
    /**
     * Null until the profile arrives; blockUser treats null like false, so an early tap sends a
     * block request.
     */
    var isBlocked: Boolean? = null
    /** True while the menu offers Block, false once the user is blocked. */
    var canBlock: Boolean? = true
    var isFollowOptionVisible = true
    /** The bio is measured once, after its first layout (ProfileLayoutListener). */
    var measureDescription = true
    var profileDialog: Dialog? = null
    @JvmField var reportDialog: AlertDialog? = null
    /** The profile's courses; a tap opens one (LearnClickListener, CallbackDispatcher). */
    @JvmField var courseList = ArrayList<com.valmerix.model.AllCourse>()

    /**
     * Returns binding typed as Any; it throws like binding itself if called before onCreate.
     */
    fun requireBinding(): Any = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewCompProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userCacheManager = UserCacheManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        userId = intent.getStringExtra("user_id")
        binding.ivBack.setOnClickListener(ProfileClickListener(this, 0))
        binding.ivMore.setOnClickListener(ProfileMenuClickListener(this, 0))
        binding.tvFollow.setOnClickListener { followUser() }
        binding.tvDescription.viewTreeObserver.addOnGlobalLayoutListener(ProfileLayoutListener(this))
        binding.tvSeeMore.setOnClickListener(com.valmerix.activity.BioExpandClickListener(this))
        loadProfile()
    }

    /**
     * Every request starts from these two entries; add takes the value first and the key second.
     */
    private fun params(): CommonParams.Builder {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        return builder
    }

    fun loadProfile() {
        val builder = params()
        builder.add(userId, "userid")
        val p = CommonParams(builder)
        // The profile answer goes through ProfileInfoCallback to showProfile, or to the warning
        // dialog on error.
        RestClient.getApi().getUserInfo(p.getMap()).enqueue(ProfileInfoCallback(this, p.toString()))
        // A new HashMap, so adding "userId" leaves p's map alone. The counts request carries both
        // "userid" from the builder and "userId".
        val counts = HashMap<String, String>(p.getMap())
        counts["userId"] = userId ?: ""
        RestClient.getRxApi().getOtherProfileBasicCounts(counts).enqueue(com.valmerix.activity.OtherProfileResolver(this, this, p.toString()))
    }

    fun showProfile(profile: UserProfile) {
        userProfile = profile
        userImage = profile.getImageUrl()
        isBlocked = profile.isBlocked()
        // Always the inverse of isBlocked, so the menu offers Block only for a user who is not
        // blocked.
        canBlock = !profile.isBlocked()
        binding.progressBar.visibility = View.GONE
        binding.llProfile.visibility = View.VISIBLE
        binding.tvName.text = profile.getFullName()
        binding.tvDescription.text = profile.getUserInfo()
        binding.tvFollowers.text = "${profile.getFollowersCount()} followers"
        binding.tvFollowing.text = "${profile.getFollowingCount()} following"
        // Following wins over follower. For example, isFollowing true with isFollower true shows
        // "following"; follower only shows "follow back"; neither shows "follow".
        binding.tvFollow.setText(if (profile.isFollowing()) R.string.following else if (profile.isFollower()) R.string.follow_back else R.string.follow)
        // Without an image URL nothing is loaded, and ivProfile keeps whatever the layout gives
        // it.
        if (!profile.getImageUrl().isNullOrEmpty()) CommonUtil.loadImage(this, binding.ivProfile, profile.getImageUrl(), profile.getImageUrl(), "c", true)
    }

    /** Follows the profile's user, or unfollows when already following. */
    fun followUser() {
        firebaseAnalytics.logEvent("OtherProfile_follow_btn_click", null)
        val builder = params()
        builder.add(userId, "followUserId")
        val p = CommonParams(builder)
        // Follow and unfollow send the same request; nothing here reads isFollowing, so this side
        // does not choose between them.
        RestClient.getApi().followUnFollow(p.getMap()).enqueue(com.valmerix.activity.FollowUnfollowResolver(this, this, p.toString()))
    }

    /** Asks for the profile's share link and shares it. */
    fun shareProfile() {
        CommonUtil.trackShareSource(this, "Other Profile Top")
        firebaseAnalytics.logEvent("OtherProfile_share_profile_button", null)
        // ShareProfileCallback dismisses this progress dialog on both success and error.
        ProgressDialogHelper.show(this, "Sharing this Profile...")
        val builder = params()
        builder.add(userId, "Id")
        builder.add(6, "type")
        // Without a stored category, both catId and catName go out as "0".
        builder.add(defaultSharedPref.getString("catId", "0"), "catId")
        builder.add(defaultSharedPref.getString("catName", "0"), "catName")
        builder.add(23, "linkType")
        val p = CommonParams(builder)
        RestClient.getApi().createWebUrl(p.getMap()).enqueue(ShareProfileCallback(this, p.toString()))
    }

    /** The report dialog: a reason is sent with the user id; an empty reason sends nothing. */
    fun showReportDialog() {
        val dialogBinding = DialogReportUserBinding.inflate(layoutInflater)
        dialogBinding.cancelButton.setOnClickListener { reportDialog?.dismiss() }
        dialogBinding.submitButton.setOnClickListener {
            // Because of the trim, a reason made only of spaces counts as empty: nothing is sent
            // and the dialog stays open.
            val comment = dialogBinding.messageInput.text.toString().trim()
            if (comment.isNotEmpty()) {
                reportDialog?.dismiss()
                val builder = params()
                builder.add(userId, "userId")
                builder.add(comment, "comment")
                val p = CommonParams(builder)
                RestClient.getApi().reportUser(p.getMap()).enqueue(ReportUserCallback(this, p.toString()))
            }
        }
        // A new dialog is built on every call and replaces reportDialog. The cancel and submit
        // handlers read the field, so they dismiss the latest one.
        reportDialog = AlertDialog.Builder(this).setView(dialogBinding.root).setCancelable(true).create()
        // Skips showing a window for an activity that is already going away.
        if (!isFinishing && !isDestroyed) reportDialog!!.show()
    }

    /** Blocks the profile's user from messaging, or unblocks when blocked. */
    fun blockUser() {
        val builder = params()
        builder.add(userId, "userId")
        val p = CommonParams(builder)
        // The callback gets the state that applies after success: false after an unblock, true
        // after a block.
        if (isBlocked == true) RestClient.getApi().unblockChatUser(p.getMap()).enqueue(BlockCallback(this, p.toString(), false))
        else RestClient.getApi().blockChatUser(p.getMap()).enqueue(BlockCallback(this, p.toString(), true))
    }

    /** The profile; a missing user shows the message and closes the screen. */
    class ProfileInfoCallback(val activity: NewCompProfileActivity, params: String) :
        ResponseResolver<UserProfile>(activity, "GetUserInfo", params) {
        override fun success(data: UserProfile?) {
            // A null profile leaves the progress bar up and the profile hidden.
            if (data != null) activity.showProfile(data)
        }

        override fun onError(error: APIError?) {
            if (activity.isFinishing) return
            // A null error shows an empty message. The finishing check keeps the dialog off a
            // closing screen.
            CommonDialog(activity).showDialog(activity.getString(R.string.warning), error?.getErrorMessage() ?: "", activity.getString(R.string.okay), false, FinishActivityCallback(activity))
        }
    }



    /** Shares the link the server made for the profile. */
    class ShareProfileCallback(val activity: NewCompProfileActivity, params: String) :
        ResponseResolver<ApiResponse>(activity, "CreateWebUrl", params) {
        override fun success(data: ApiResponse?) {
            ProgressDialogHelper.dismiss()
            // The dialog is dismissed first so it closes even when neither getLink nor getData
            // gives a link; in that case nothing is shared.
            val link = data?.getLink() ?: data?.getData() ?: return
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.menu_action_share)))
        }

        override fun onError(error: APIError?) {
            ProgressDialogHelper.dismiss()
        }
    }

    /** The server's answer to a report is shown as a toast. */
    class ReportUserCallback(val activity: NewCompProfileActivity, params: String) :
        ResponseResolver<ReportResponse>(activity, "reportUser", params) {
        override fun success(data: ReportResponse?) {
            // A null response shows an empty toast.
            Toast.makeText(activity, data?.getMessage() ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /** The same answer for reports sent from the report sheet. */
    class ReportCallback(val activity: NewCompProfileActivity, params: String) :
        ResponseResolver<ReportResponse>(activity, "reportUser", params) {
        override fun success(data: ReportResponse?) {
            Toast.makeText(activity, data?.getMessage() ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * block picks the request name passed to ResponseResolver: true for the block call, false for
     * the unblock call.
     */
    class BlockCallback<T>(val activity: NewCompProfileActivity, params: String, private val block: Boolean) :
        ResponseResolver<T>(activity, if (block) "Chat_BlockIndividualUserForChat" else "Chat_UnBlockIndividualUserForChat", params) {
        override fun success(data: T?) {
            // State changes only on success, so a failed call leaves the menu as it was.
            activity.isBlocked = block
            activity.canBlock = !block
        }
    }
}
