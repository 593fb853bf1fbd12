/*
 * One listener class serves four unrelated screens: each callback casts the stored owner a_4 to
 * the type it expects and works on that owner's fields. These are a course fragment for list
 * clicks, the learn fragment for scroll changes, the other-user profile activity for its popup
 * menu, and the document viewer for PDF taps. An instance must be created with the owner that
 * matches the interface it is registered for, because any other callback would fail its cast with
 * ClassCastException. The class keeps no state of its own; logged flags, dialogs and analytics all
 * live on the owners.
 */
package androidx.compose.ui.graphics

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.f1
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.valmerix.Course.ClickDispatcher3
import com.valmerix.R
import com.valmerix.activity.ChecklistClickListener
import com.valmerix.activity.ContactChatActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ContactUsBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.databinding.ActivityNewCompProfileBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.DiscusQuestionsActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.AlertUtil
import com.valmerix.util.CommonUtil
import retrofit2.Call

// Shared listener that forwards each callback to the object it was created with. R8 named it z; the
// profile menu's z.java already holds that name, so this one is named after its file.
class ListenerAdapter(@JvmField val a_4: Any?) :
    com.github.barteksc.pdfviewer.listener.OnTapListener, CourseListAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener,
    PopupMenu.OnMenuItemClickListener {

    /**
     * Selects the tapped course in the hosting DiscusQuestionsActivity, logs a click event and
     * navigates to the chapter-wise tests destination with that course's id as the "courseId"
     * argument.
     */
    override fun onItemClick(position: Int) {
        val fragment = a_4 as CoursesForTestFragment
        // Negative positions are dropped before the list is read; positions past the end are
        // dropped by the size check inside the try.
        if (-1 < position) {
            val courses = fragment.courseList
            try {
                if (position < courses.size) {
                    (fragment.requireContext() as DiscusQuestionsActivity).selectCourse(courses[position].getTitle(), courses[position])
                    fragment.firebaseAnalytics.logEvent("Discuss_hdrQues_Course_Course_click", null)
                    val courseId = courses[position].getCourseId()
                    // findNavController needs the fragment's view to sit inside a navigation host,
                    // and requireView throws once the view is gone; both failures land in the
                    // catch.
                    val navController = androidx.navigation.Navigation.findNavController(fragment.requireView())
                    val bundle = Bundle()
                    bundle.putString("courseId", courseId)
                    navController.navigate(R.id.chapterWiseTestsFragment, bundle)
                }
            } catch (e: Exception) {
                // Any failure here is printed and the click is otherwise ignored, with no message
                // shown to the user.
                e.printStackTrace()
            }
        }
    }

    /**
     * The method does two passes: it logs one scroll-depth event from the percentage, then logs
     * first-visibility events for sections of the learn screen.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = a_4 as LearnFragmentNew
        // The division is done in Double, so a zero scroll range yields NaN or an infinity instead
        // of throwing.
        val percent = scrollY.toDouble() / (nestedScrollView.getChildAt(0).height - nestedScrollView.height) * 100
        // The percentage is scrollY against the scroll range (content height minus viewport
        // height), e.g. scrollY 300 over a 2000px child in an 800px viewport gives 25.0 and logs
        // the 25% event. A child no taller than the viewport gives NaN or a negative value, which
        // falls in none of the ranges. Because this is an else-if chain, one callback
        // logs at most one threshold, so a jump from 10% straight to 60% never logs the 25% event.
        if (percent >= 25.0 && percent < 50.0 && !fragment.scroll25Logged) {
            // Each threshold flag stays set on the fragment, so each depth event is logged at most
            // once while the flag is not cleared; the !! throws if the fragment's analytics field
            // is null.
            fragment.firebaseAnalytics!!.logEvent("Learn_Screen_25_Scroll", null)
            fragment.scroll25Logged = true
        } else if (percent >= 50.0 && percent < 100.0 && !fragment.scroll50Logged) {
            fragment.firebaseAnalytics!!.logEvent("Learn_Screen_50_Scroll", null)
            fragment.scroll50Logged = true
        } else if (percent >= 100.0 && !fragment.scroll100Logged) {
            fragment.firebaseAnalytics!!.logEvent("Learn_Screen_100_Scroll", null)
            fragment.scroll100Logged = true
        }
        // getLocalVisibleRect writes each section's visible part into this shared rect and returns
        // true when any part of that view is on screen, so one Rect is reused for every check
        // below.
        val rect = Rect()
        (fragment.requireBinding() as LearnFragmentBinding).scrollView.getHitRect(rect)
        // Each section check pairs a visibility test with a flag on the fragment, so a section's
        // event fires on the first scroll callback that shows it. Whether the flag is set before
        // or after logging makes no difference to the result.
        if (((fragment.requireBinding() as LearnFragmentBinding).recentViewed.container as ConstraintLayout).getLocalVisibleRect(rect) && !fragment.recentViewedLogged) {
            fragment.recentViewedLogged = true
            fragment.firebaseAnalytics!!.logEvent("Learn_Screen_RecentViewed_Visibl", null)
        }
        if (((fragment.requireBinding() as LearnFragmentBinding).scheduleCall.container as ConstraintLayout).getLocalVisibleRect(rect) && !fragment.scheduleCallLogged) {
            fragment.scheduleCallLogged = true
            fragment.firebaseAnalytics!!.logEvent("Learn_scheduleCall_popup_view", null)
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).watermarkFooter.root.getLocalVisibleRect(rect) && !fragment.watermarkFooterLogged) {
            fragment.firebaseAnalytics!!.logEvent("LearnScr_Watermark_Footer", null)
            fragment.watermarkFooterLogged = true
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).myCourses.container.getLocalVisibleRect(rect) && !fragment.myCoursesLogged) {
            fragment.myCoursesLogged = true
            fragment.firebaseAnalytics!!.logEvent("Learn_Screen_MyCourse_Visible", null)
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).inviteFriend.container.getLocalVisibleRect(rect) && !fragment.inviteFriendLogged) {
            fragment.inviteFriendLogged = true
            fragment.firebaseAnalytics!!.logEvent("LearnScr_invite_friend_view", null)
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).streaks.getLocalVisibleRect(rect) && !fragment.streaksLogged) {
            fragment.streaksLogged = true
            fragment.firebaseAnalytics!!.logEvent("LearnScr_streaks_view", null)
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).streakProgress.container.getLocalVisibleRect(rect) && !fragment.streakProgressLogged) {
            fragment.streakProgressLogged = true
            fragment.firebaseAnalytics!!.logEvent("LearnScr_streak_progress_view", null)
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).otherOptions.container.getLocalVisibleRect(rect) && !fragment.otherOptionsLogged) {
            fragment.otherOptionsLogged = true
            fragment.firebaseAnalytics!!.logEvent("LearnScr_other_options_view", null)
        }
        // The e-money section is checked through its card view rather than a container.
        if (((fragment.requireBinding() as LearnFragmentBinding).emoney.card as CardView).getLocalVisibleRect(rect) && !fragment.emoneyLogged) {
            fragment.firebaseAnalytics!!.logEvent("LearnScr_Emoney_view", null)
            fragment.emoneyLogged = true
        }
        if ((fragment.requireBinding() as LearnFragmentBinding).improveWeakness.container.getLocalVisibleRect(rect) && !fragment.improveWeaknessLogged) {
            fragment.firebaseAnalytics!!.logEvent("LearnScr_improve_weakness_view", null)
            fragment.improveWeaknessLogged = true
        }
        // Unlike the footer event above, this check has no flag, so setupWaterMark runs on every
        // scroll callback while the footer is visible.
        if ((fragment.requireBinding() as LearnFragmentBinding).watermarkFooter.root.getLocalVisibleRect(rect)) {
            fragment.setupWaterMark()
        }
    }

    /**
     * Returns true for the five handled item ids and false for any other, which lets the popup
     * menu treat unknown items as not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = a_4 as NewCompProfileActivity
        val itemId = item.itemId
        var handled = true
        if (itemId == R.id.action_message) {
            // Users without a subscription are sent to the payment screen, with extras that name
            // "Other Profile" as the source; subscribed users open the chat with this profile's
            // user.
            if (!activity.userCacheManager.hasSubscription()) {
                CommonUtil.trackPaymentSource(activity, "Other Profile")
                val bundle = Bundle()
                bundle.putString("catId", null)
                bundle.putString("catName", null)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Other Profile")
                bundle.putString("ad_text", "Send Message")
                bundle.putString("loader", "Messaging \nFeature of Learnly Infinity Package")
                bundle.putBoolean("loader_icon_Invisible", true)
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            } else {
                // The Bundle returned here is reused as the chat screen's extras.
                val bundle = androidx.browser.customtabs.b.logEvent(activity.firebaseAnalytics, "OtherProfile_message_btn_click", null)
                bundle.putString("chat_user_id", activity.userId.toString())
                bundle.putString("chat_user_name", (activity.requireBinding() as ActivityNewCompProfileBinding).tvName.text.toString())
                bundle.putString("chat_user_image", activity.userImage)
                // A null or false isBlocked sends "1"; only true sends "0".
                bundle.putString("chat_block_setting", if (activity.isBlocked != true) "1" else "0")
                activity.startActivity(Intent(activity, ContactChatActivity::class.java).putExtras(bundle))
            }
        } else if (itemId == R.id.action_share) {
            // Sharing shows a progress dialog, builds request parameters from the cached user, the
            // profile id and the stored category, and asks the API for a web link asynchronously.
            CommonUtil.trackShareSource(activity, "Other Profile Top")
            activity.firebaseAnalytics.logEvent("OtherProfile_share_profile_button", null)
            ProgressDialogHelper.show(activity, "Sharing this Profile...")
            val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
            val builder = CommonParams.Builder()
            f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
            b0.putTwoParams(builder, activity.userId, "Id", 6, "type")
            android.support.v4.media.a.putUserId(activity.userCacheManager, builder, "userId")
            // Missing category preferences fall back to the string "0".
            builder.add(preferences.getString("catId", "0"), "catId")
            val params = androidx.compose.animation.core.f.putTwoAndBuild(builder, preferences.getString("catName", "0"),
                "catName", 23, "linkType", builder)
            val call: Call<ApiResponse> = RestClient.getApi().createWebUrl(params.asMap())
            val paramsText = params.toString()
            // The callback receives the owning activity and the text form of the request
            // parameters.
            call.enqueue(NewCompProfileActivity.ShareProfileCallback(activity, paramsText))
        } else if (itemId == R.id.action_block) {
            ProgressDialogHelper.show(activity, "Loading...")
            // A null isBlocked is treated as not blocked, so the block task runs. The screen's
            // blockUser() unblocks when isBlocked is true and blocks otherwise.
            activity.blockUser()
        } else if (itemId == R.id.action_report) {
            // The report dialog is built from the contact-us layout, with its cancel and submit
            // buttons wired to listeners that hold the activity.
            val dialogBinding = ContactUsBinding.inflate(activity.layoutInflater)
            (dialogBinding.cancelButton as TextView).setOnClickListener(ChecklistClickListener(activity, 12))
            (dialogBinding.submitButton as TextView).setOnClickListener(ClickDispatcher3(14, dialogBinding, activity))
            val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
            val layout = dialogBinding.root
            val alertParams = dialogBuilder
            alertParams.setView(layout)
            alertParams.setCancelable(true)
            // The dialog is stored on the activity before it is shown, so code outside this method
            // can reach it.
            activity.reportDialog = dialogBuilder.create()
            try {
                // Showing a dialog for an activity that is finishing or destroyed fails with a
                // window token error, so in that state the dialog is created but not shown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.reportDialog?.show()
                    if (activity.reportDialog?.window != null) {
                        // Colour 0 is fully transparent, and the 20px inset leaves a transparent
                        // margin on every side of the dialog content.
                        val drawable = ColorDrawable(0)
                        val insetDrawable = InsetDrawable(drawable, 20)
                        activity.reportDialog?.window?.setBackgroundDrawable(insetDrawable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (itemId == R.id.action_follow) {
            // Following needs loaded profile data, a cached current user and a logged-in session.
            // If any of these is missing, the progress dialog is dismissed and a login prompt is
            // shown instead.
            ProgressDialogHelper.show(activity, "Loading...")
            activity.firebaseAnalytics.logEvent("OtherProfile_follow_btn_click", null)
            val user = activity.userCacheManager.currentUser()
            if (activity.profileData != null && user != null && activity.userCacheManager.isLoggedIn()) {
                activity.followUser()
            } else {
                ProgressDialogHelper.dismiss()
                AlertUtil.showLoginPrompt(activity, "")
            }
        } else {
            // Unrecognised items fall through here so the menu can pass them on.
            handled = false
        }
        return handled
    }

    /**
     * Whether the PDF view treats the tap as consumed depends on what
     * DocViewerActivity.handleTouch returns for this viewer and event.
     */
    override fun onTap(event: MotionEvent): Boolean {
        return DocViewerActivity.handleTouch(a_4 as DocViewerActivity, event)
    }
}
