/*
 * Runs a study-group discussion screen: a ViewPager with a top-doubts tab and a recent-discussions
 * tab, plus toolbar and floating-button actions. onCreate reads group and author details from
 * intent extras, falls back to the saved category when the group id is not numeric, and hands the
 * values to both fragments. It must run before any click, because binding, prefs, userCacheManager
 * and firebaseAnalytics are lateinit and every handler uses them. bottomSheetDialog is shared: the
 * floating button creates it, onResume clears its input, and both result paths dismiss it.
 * shareHelper starts in onResume and its job is cancelled in onStop.
 */
package com.valmerix.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.adapter.ChatMessageAdapter
import com.valmerix.databinding.ActivityGroupChatBinding
import com.valmerix.fragment.ContentFragment
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.fragment.TopDoubtsFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ContextWrapperUtil
import com.valmerix.util.CustomTabLayout
import com.valmerix.util.DimenUtil
import com.valmerix.util.ShareHelper
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.truecaller.android.sdk.oAuth.TcSdk
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Serves as the click listener for the back, more and floating buttons, and as the ShareHelper
 * listener passed to shareHelper.
 */
class GroupChatActivity : BaseAppActivity(), View.OnClickListener, ShareHelper.ShareListener {
    /**
     * Null until the first accepted floating-button tap; each accepted tap replaces it with a new
     * dialog, so the result handlers and onResume act on the latest one.
     */
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    var groupId: String? = null
    @JvmField var groupName: String? = null
    @JvmField var catId: String? = null
    @JvmField var catName: String? = null
    /**
     * Read from the "group_bundle_id" extra, 0 when absent.
     */
    @JvmField var bundleId = 0
    @JvmField var isNonInfinityAccount = false
    lateinit var userCacheManager: UserCacheManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * True only when cached user data exists and reports premium; it chooses which subtitle the
     * ask sheet shows.
     */
    var isPremium = false
    var authorName: String? = null
    var othersJoined: String? = null
    var authorId: String? = null
    var authorProfile: String? = null
    lateinit var demoPrefs: SharedPreferences
    lateinit var prefs: SharedPreferences
    lateinit var binding: ActivityGroupChatBinding
    /**
     * Saved counter raised once per onCreate; a stored 4 becomes 5.
     */
    var viewCount = 0L
    var sourceUrl: String? = null
    val shareHelper: ShareHelper = ShareHelper(this, this)
    /**
     * Time in milliseconds of the last floating-button tap that opened the sheet; taps within 1000
     * ms of it do not open another.
     */
    var lastFabClickTime: Long = 0L

    init {
        SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. An OK result dismisses a showing ask sheet when
     * "result_key" is true or missing, because the default is true; data!! throws if an OK result
     * carries no intent.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val resultValue = result.data!!.getBooleanExtra("result_key", true)
            if (resultValue) {
                val dialog = bottomSheetDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
    /**
     * Every resource lookup in this activity goes through the context returned by
     * ContextWrapperUtil.wrap.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapperUtil.wrap(newBase));
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is handed to TcSdk so that SDK can finish its own flow.
        if (requestCode == 100) {
            TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
        }
        if (requestCode == RESULT_OK && resultCode == RESULT_OK) {
            val resultValue = data!!.getBooleanExtra("result_key", true)
            if (resultValue) {
                bottomSheetDialog!!.dismiss()
            }
        }
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        CommonUtil.setupActivity(this)
        // Bind the layout, failing on the first required view that is missing
        val view = layoutInflater.inflate(R.layout.activity_group_chat, null, false)
        val fabAddView = view.findViewById<FloatingActionButton>(R.id.fabAdd)
        val tabs = view.findViewById<CustomTabLayout>(R.id.tabs)
        val toolbar = view.findViewById<View>(R.id.toolbar)
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        if (fabAddView == null || tabs == null || toolbar == null || pager == null) {
            // Reports the first missing view in the order fabAdd, tabs, toolbar, viewPager; if
            // tabs and viewPager are both missing, the message names tabs.
            val missingViewId = when {
                fabAddView == null -> R.id.fabAdd
                tabs == null -> R.id.tabs
                toolbar == null -> R.id.toolbar
                else -> R.id.viewPager
            }
            throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(missingViewId)))
        }
        binding = ActivityGroupChatBinding.bind(view)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The content view is set before the findViewById calls below, so they resolve against
        // this layout.
        setContentView(binding.root)
        // Each key falls back to "" when absent; with no extras at all, the string fields stay
        // null.
        if (intent.extras != null) {
            groupId = intent.extras?.getString("chat_group_id", "")
            groupName = intent.extras?.getString("chat_group_name", "")
            authorName = intent.extras?.getString("auName", "")
            authorId = intent.extras?.getString("auId", "")
            authorProfile = intent.extras?.getString("auProfile", "")
            // The safe call yields Int?, so ?: 0 is needed to assign the non-null field.
            bundleId = intent.extras?.getInt("group_bundle_id", 0) ?: 0
            othersJoined = intent.extras?.getString("othersJoined", "")
            sourceUrl = intent.extras?.getString("sourceUrl", "")
        }
        demoPrefs = getSharedPreferences("show_demo", MODE_PRIVATE)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Raises RecentDiscussionActivityCount by one, for example 2 to 3, and writes it at once
        // with commit.
        prefs.getInt("RecentDiscussionActivityCount", 0).also {
            prefs.edit().putInt("RecentDiscussionActivityCount", it + 1).commit()
        }
        // Both fall back to the string "0" when nothing is saved.
        catId = prefs.getString("catId", "0")
        catName = prefs.getString("catName", "0")
        binding.toolbar.ivMore.visibility = View.VISIBLE
        binding.toolbar.ivMore.setImageResource(R.drawable.ic_more_black)
        binding.toolbar.ivBackButton.visibility = View.VISIBLE
        binding.toolbar.ivShareEarn.visibility = View.GONE
        // The share-and-earn button is set up even though it is hidden; tapping it logs an event
        // and shows ContentFragment as a dialog tagged "ReferEarn".
        binding.toolbar.ivShareEarn.setImageResource(R.drawable.ic_share_earn_new)
        binding.toolbar.ivShareEarn.setPadding(5, 5, 5, 5)
        binding.toolbar.ivShareEarn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                firebaseAnalytics.logEvent("StudyGrp_ShareEarn_click", null)
                val mShareEarnFragment = ContentFragment()
                mShareEarnFragment.show(supportFragmentManager, "ReferEarn")
            }
        })
        binding.toolbar.tvTitle.gravity = Gravity.START
        CommonUtil.setScreenName(this, "Study Group: $groupName")
        // The title is the group name, a space and the R.string.group text; a null groupName
        // prints as "null".
        binding.toolbar.tvTitle.text = String.format(
            "%s " + getString(R.string.group),
            groupName,
        )
        val levelPrefs = getSharedPreferences("user_level", MODE_PRIVATE)
        val level = levelPrefs.getInt("test", 0)
        userCacheManager = UserCacheManager(this)
        // Premium needs non-null cached user data that reports isPremium; isNonInfinityAccount is
        // always its opposite.
        isPremium = userCacheManager.getUserData() != null && userCacheManager.getUserData().isPremium()
        isNonInfinityAccount = !isPremium
        val tvSearchPrompt = findViewById<TextView>(R.id.tvSearchPrompt)
        val fabAdd = findViewById<FloatingActionButton>(R.id.fabAdd)

        viewCount = prefs.getLong("group_chat_view_count", 0L) + 1L
        // Unlike the commit above, apply writes this counter in the background.
        prefs.edit().putLong("group_chat_view_count", viewCount).apply()
        fabAdd.setOnClickListener(this)
        binding.toolbar.ivMore.setOnClickListener(this)
        binding.toolbar.ivBackButton.setOnClickListener(this)
        // The pager and tabs are built only while the pager has no adapter.
        if (binding.viewPager.adapter == null) {
            val viewPager = binding.viewPager
            groupId?.matches("[0-9.]+".toRegex())
            // Replaces groupId with the saved catId when it is null or not made only of digits and
            // dots; "abc" and "" both fail the pattern, because + needs at least one character.
            if (groupId == null || !groupId!!.matches("[0-9.]+".toRegex())) groupId = prefs.getString("catId", "0")
            val bundle = Bundle()
            bundle.putString("chat_group_id", groupId)
            bundle.putString("chat_group_name", groupName)
            bundle.putString("auName", authorName)
            bundle.putString("auId", authorId)
            bundle.putString("auProfile", authorProfile)
            bundle.putString("othersJoined", othersJoined)
            bundle.putString("sourceUrl", sourceUrl)
            val pagerAdapter = ChatMessageAdapter(supportFragmentManager)
            val topDoubtsListener = androidx.room.j(this@GroupChatActivity, pagerAdapter)
            val topDoubtsFragment = TopDoubtsFragment()
            // TopDoubtsFragment takes groupId directly, while RecentDiscussionFragment reads it
            // from the bundle below.
            topDoubtsFragment.catId = groupId!!
            topDoubtsFragment.listener = topDoubtsListener
            topDoubtsFragment.arguments = Bundle()
            pagerAdapter.addFragment(topDoubtsFragment, "Top Doubts")
            val recentDiscussionFragment = RecentDiscussionFragment()
            // Bundle.getString with a default returns "" both for missing keys and for keys stored
            // as null, so null extras reach the fragment as "".
            recentDiscussionFragment.groupId = bundle.getString("chat_group_id", "")
            bundle.getString("chat_group_name", "")
            recentDiscussionFragment.authorName = bundle.getString("auName", "")
            recentDiscussionFragment.authorId = bundle.getString("auId", "")
            recentDiscussionFragment.authorProfile = bundle.getString("auProfile", "")
            recentDiscussionFragment.othersJoined = bundle.getString("othersJoined", "")
            recentDiscussionFragment.sourceUrl = bundle.getString("sourceUrl", "")
            // The fragment gets its data through fields; its arguments are an empty Bundle.
            recentDiscussionFragment.arguments = Bundle()
            pagerAdapter.addFragment(recentDiscussionFragment, "Recent Discussions")
            viewPager.adapter = pagerAdapter
            // A limit of 5 is more than the two pages added, so both fragments stay alive while
            // the user swipes.
            viewPager.offscreenPageLimit = 5
            viewPager.addOnPageChangeListener(GroupChatPageListener(this@GroupChatActivity))
            // Creates one tab per adapter page, titled from the names given to addFragment.
            binding.tabs.setupWithViewPager(binding.viewPager)

            //customizing tab
            val adapter = binding.viewPager.adapter
            if (adapter != null) {
                // Gives each tab a custom TextView holding its page title and sets 5 dp side
                // margins on the tab's parent; the parent's layout params must be
                // MarginLayoutParams, or the cast throws.
                for (m in 0..<binding.tabs.tabCount) {
                    val gTab = binding.tabs.getTabAt(m)
                    if (gTab != null) {
                        val tab = LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null) as TextView
                        tab.text = adapter.getPageTitle(m)
                        gTab.setCustomView(tab)
                        val customView = gTab.customView
                        if (customView != null) {
                            val parent = customView.parent as View
                            val layoutParams = parent.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.leftMargin = DimenUtil.dpToPx(this, 5)
                            layoutParams.rightMargin = DimenUtil.dpToPx(this, 5)
                            parent.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Clears any text left in the ask sheet's input, and sets the store link before
     * shareHelper.start runs.
     */
    override fun onResume() {

        if (bottomSheetDialog != null) {
            bottomSheetDialog?.findViewById<EditText>(R.id.etUserInput)?.setText("")
        }
        shareHelper.shareUrl = "https://play.google.com/store/apps/details?id=com.valmerix"
        shareHelper.start()
        super.onResume()

    }

    /** Shares the app's store link; type is where the share started (see AnalyticsLogger). */
    fun share(type: Int) = com.valmerix.util.AnalyticsLogger.share(type, this, firebaseAnalytics, "")

    override fun onStop() {
        super.onStop()
        // Cancels the job started by shareHelper.start in onResume; a null job is skipped.
        shareHelper.job?.cancel(null)
    }

    /**
     * Chooses the action by the id of the clicked view.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.ivBackButton) {
            onBackPressed()
        } else if (v.id == R.id.tvSearchPrompt || v.id == R.id.trans_overlay) {
            throw NullPointerException()
        } else if (v.id == R.id.fabAdd) {
            firebaseAnalytics.logEvent("StudyGrp_floatingBtn_click", null)
            // The event is logged on every tap, but the sheet opens only after a gap of more than
            // 1000 ms: taps at 5000, 5600 and 6100 ms open at 5000 and 6100.
            if (System.currentTimeMillis() - lastFabClickTime > 1000) {
                lastFabClickTime = System.currentTimeMillis()
                bottomSheetDialog = BottomSheetDialog(this)
                val bottomSheet = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_ask_question_option, null)
                bottomSheetDialog?.setContentView(bottomSheet)
                bottomSheetDialog?.findViewById<View>(R.id.ivCross)?.setOnClickListener(
                    CloseAskAiListener(
                        this
                    )
                )
                firebaseAnalytics.logEvent("Discuss_studyGrp_askAI_click", null)
                // Shows only the ask-AI block and hides the other options in the shared layout.
                bottomSheetDialog?.findViewById<View>(R.id.clAskAi)?.visibility = View.VISIBLE
                bottomSheetDialog?.findViewById<View>(R.id.llAskAi)?.visibility = View.GONE
                bottomSheetDialog?.findViewById<View>(R.id.rlTestQuestion)?.visibility = View.GONE
                bottomSheetDialog?.findViewById<View>(R.id.rlMyActivity)?.visibility = View.GONE
                val tvSubTitle = bottomSheetDialog?.findViewById<TextView>(R.id.tvSubtitle)
                // Free attempts default to 15 when none are saved. Premium users see no subtitle,
                // zero or fewer locks the sheet behind the upgrade prompt, and any other count is
                // shown, for example 7 as "7 Free Questions Available".
                val freeAttempts = prefs.getInt("freeAttemptsForAi", 15)
                if (isPremium) {
                    tvSubTitle?.visibility = View.GONE
                } else if (freeAttempts <= 0) {
                    val tvTitle = bottomSheetDialog?.findViewById<TextView>(R.id.tvTitle)
                    val tvAskQuestion = bottomSheetDialog?.findViewById<TextView>(R.id.tvAskQues)
                    tvTitle?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0)
                    bottomSheetDialog?.findViewById<View>(R.id.etUserInput)?.visibility = View.GONE
                    bottomSheetDialog?.findViewById<View>(R.id.tvAccess)?.visibility = View.VISIBLE

                    tvAskQuestion?.text = "Upgrade to Infinity"
                    // Context.getColor(int) exists from API 23, so on older devices the button
                    // keeps its default text color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tvAskQuestion?.setTextColor(getColor(R.color.goldeb_text))
                    }
                    tvSubTitle?.text = "15/15 Free Questions Asked"
                } else {
                    tvSubTitle?.visibility = View.VISIBLE
                    tvSubTitle?.text = "$freeAttempts Free Questions Available"
                }
                val askQuestionLayout = bottomSheetDialog?.findViewById<View>(R.id.llAskQues)
                // The listener gets the subtitle view so it can update that view after a question.
                askQuestionLayout?.setOnClickListener(AskQuestionClickListener(this, tvSubTitle))
                // Shows the sheet only if it is not already visible.
                if (bottomSheetDialog?.isShowing == false) {
                    bottomSheetDialog?.show()
                }
            }
        } else if (v.id == R.id.ivMore) {
            val popup = PopupMenu(this, v)
            popup.menuInflater.inflate(R.menu.menu_group_chat, popup.menu)
            // Returns true for the two items it handles and false otherwise, so other items are
            // left to the menu.
            popup.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_share) {
                    // Each add call takes the value first and the parameter name second.
                    val request = CommonParams.Builder()
                    request.add("YOUR_API_KEY", "apiKey")
                    request.add(userCacheManager.getToken(), "token")
                    request.add(groupId, "Id")
                    request.add(16, "type")
                    androidx.compose.ui.graphics.colorspace.n.j(userCacheManager, request, "userId")
                    request.add(prefs.getString("catId", "0"), "catId")
                    request.add(prefs.getString("catName", "0"), "catName")
                    request.add(24, "linkType")
                    val commonParams = CommonParams(request)
                    // The response to the link request is handled by GroupLinkShareResolver, which
                    // is also given the request as a string.
                    RestClient.getApiInterface().createWebUrl(commonParams.toMap())
                        .enqueue(GroupLinkShareResolver(this, this, commonParams.toString()))
                    true
                } else if (item.itemId == R.id.action_info) {
                    val sheetDialog = BottomSheetDialog(this, R.style.TransparentBottomSheetDialog)
                    val view = layoutInflater.inflate(R.layout.bottom_sheet_group_rule, null, false)
                    // The inflated view has no parent, so rootView is that view itself.
                    val rootView = view.rootView
                    val imageView = rootView.findViewById<ImageView>(R.id.ivGroupRules)
                    val textView = rootView.findViewById<TextView>(R.id.tvAnswer)
                    val textAnswerPB = rootView.findViewById<TextView>(R.id.tvAnswerPB)
                    val textEdit = rootView.findViewById<TextView>(R.id.tvEdit)
                    val editBP = rootView.findViewById<TextView>(R.id.tvEditBP)
                    val groupDes = rootView.findViewById<TextView>(R.id.tvGroupDes)
                    val groupRules = rootView.findViewById<TextView>(R.id.tvGroupRule)
                    val leave = rootView.findViewById<TextView>(R.id.tvLeave)
                    val leaveBP = rootView.findViewById<TextView>(R.id.tvLeaveBP)
                    val note = rootView.findViewById<TextView>(R.id.tvNote)
                    val ok = rootView.findViewById<TextView>(R.id.tvOk)
                    val question = rootView.findViewById<TextView>(R.id.tvQuestion)
                    val questionBP = rootView.findViewById<TextView>(R.id.tvQuestionBP)
                    val report = rootView.findViewById<TextView>(R.id.tvReport)
                    val reportBP = rootView.findViewById<TextView>(R.id.tvReportBP)
                    val upvote = rootView.findViewById<TextView>(R.id.tvUpvote)
                    val upvoteBP = rootView.findViewById<TextView>(R.id.tvUpvoteBP)
                    // All seventeen views must be present, though after this check only ok gets a
                    // listener.
                    if (imageView == null || textView == null || textAnswerPB == null || textEdit == null || editBP == null || groupDes == null || groupRules == null || leave == null || leaveBP == null || note == null || ok == null || question == null || questionBP == null || report == null || reportBP == null || upvote == null || upvoteBP == null) {
                        // Report the first required view that is missing
                        val missingViewId = when {
                            imageView == null -> R.id.ivGroupRules
                            textView == null -> R.id.tvAnswer
                            textAnswerPB == null -> R.id.tvAnswerPB
                            textEdit == null -> R.id.tvEdit
                            editBP == null -> R.id.tvEditBP
                            groupDes == null -> R.id.tvGroupDes
                            groupRules == null -> R.id.tvGroupRule
                            leave == null -> R.id.tvLeave
                            leaveBP == null -> R.id.tvLeaveBP
                            note == null -> R.id.tvNote
                            ok == null -> R.id.tvOk
                            question == null -> R.id.tvQuestion
                            questionBP == null -> R.id.tvQuestionBP
                            report == null -> R.id.tvReport
                            reportBP == null -> R.id.tvReportBP
                            upvote == null -> R.id.tvUpvote
                            else -> R.id.tvUpvoteBP
                        }
                        val missingId: String = view.resources.getResourceName(missingViewId)
                        throw NullPointerException("Missing required view with ID: "
                                .plus(missingId))
                    }
                    sheetDialog.setContentView(rootView)
                    sheetDialog.setCancelable(true)
                    sheetDialog.setCanceledOnTouchOutside(true)
                    // Opens fully expanded so the whole rules text shows without dragging.
                    sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    firebaseAnalytics.logEvent("DiscussScr_info_view", null)
                    ok.setOnClickListener(CloseSheetListener(sheetDialog))
                    // The sheet is not shown on a finishing activity, and demo_forum_rules is set
                    // only when it is shown.
                    if (!isFinishing) {
                        sheetDialog.show()
                        demoPrefs.edit().putBoolean("demo_forum_rules", true).apply()
                    }
                    true
                } else {
                    false
                }
            }
            popup.show()
        }
    }
}
