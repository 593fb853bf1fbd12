/*
 * Routes five unrelated listener interfaces through one object and casts owner to a different
 * concrete type in each callback. Deferred app links go to the splash screen, test-option taps to
 * the attempted-tests fragment, course clicks to the teacher profile screen, country changes to
 * the phone input screen, and tab titles to a course pager adapter. A callback works only if owner
 * has the type that callback expects; any other owner throws ClassCastException when that callback
 * fires. Callbacks share nothing but owner.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.valmerix.fragment.TestOptionsDismissListener
import com.valmerix.R
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.asynctask.TokenLoginTask
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.DefaultFontDialogBinding
import com.valmerix.fragment.AttemptedViewMoreFragment
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.model.AllCourse
import com.valmerix.util.CommonUtil
import com.valmerix.util.CourseNavigator
import com.facebook.applinks.AppLinkData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.hbb20.CountryCodePicker

class CallbackDispatcher(val owner: Any) :
    AppLinkData.CompletionHandler,
    PracticeTestAdapter.OnTestClickListener,
    ItemClickListener,
    TabLayoutMediator.TabConfigurationStrategy,
    CountryCodePicker.OnCountryChangeListener {

    // AppLinkData.CompletionHandler
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        // With no deferred link the target URI is null, and nothing below runs, not even the token
        // login.
        val targetUrl = appLinkData?.targetUri
        if (targetUrl != null) {
            val self = owner as SplashActivity
            // TextUtils.isEmpty treats both a null token and an empty token as logged out.
            if (TextUtils.isEmpty(self.token)) {
                // Not logged in yet: keep the link for later
                self.prefs!!.edit().putString("clicked_link", targetUrl.toString())?.apply()
            } else {
                try {
                    // A missing cached profile makes the !! throw inside the try, so the user sees
                    // the toast instead of a crash.
                    val userProfile = self.userCacheManager!!.getUserProfile()!!
                    // A profile with no joined courses goes to the course-joining screen;
                    // otherwise it goes to home. For example, hasJoinedCourses() false starts
                    // JoinNewCourseActivity.
                    val homeIntent = if (!userProfile.hasJoinedCourses()) {
                        Intent(self, JoinNewCourseActivity::class.java)
                    } else {
                        Intent(self, HomeActivity::class.java)
                    }
                    // These flags clear the existing task, so Back cannot return to the splash
                    // screen.
                    homeIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                    self.startActivity(homeIntent)
                    // The stored link is dropped because this branch handles it now.
                    self.prefs!!.edit().remove("clicked_link")?.apply()
                    CommonUtil.logDeepLinkClick(self, targetUrl.toString(), self.token)
                    CommonUtil.openDeepLink(targetUrl, self, "")
                } catch (e: Exception) {
                    Toast.makeText(
                        self,
                        R.string.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // This runs whenever a link URI exists: after storing it, after opening it, and after
            // the caught exception.
            TokenLoginTask(self).execute()
        }
    }

    // PracticeTestAdapter.OnTestClickListener
    override fun showTestOptions(position: Int) {
        val self = owner as AttemptedViewMoreFragment
        // The offline check returns early, so no sheet is shown and the analytics event below is
        // not logged.
        if (!CommonUtil.isNetworkAvailable(self.requireActivity())) {
            androidx.appcompat.widget.j.showNoInternet(self.requireActivity())
            return
        }
        // Invalid positions are ignored. For example, position -1, or position 5 with five tests,
        // skips the sheet but still reaches the event logging below.
        if (self.activity != null && position != -1 && position < self.tests.size) {
            val test = self.tests[position]
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(self.requireActivity())
            // Both values fall back to "0" when nothing has been saved under these keys.
            val selectedCatId = sharedPreferences.getString("catId", "0")
            val selectedCatName = sharedPreferences.getString("catName", "0")
            val bottomSheetDialog = BottomSheetDialog(
                self.requireActivity(),
                R.style.AppBottomSheetDialogTheme3
            )
            val binding = DefaultFontDialogBinding.inflate(self.layoutInflater)
            val root: RelativeLayout = binding.root as RelativeLayout
            bottomSheetDialog.setContentView(root)
            // For premium users, all four compound drawables on the attempt option are cleared.
            if (self.isPremiumUser) {
                (binding.tvAttemptOption as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            binding.tvAttemptOption.setOnClickListener(
                AttemptClickListener2(bottomSheetDialog, test, self, selectedCatId, selectedCatName)
            )
            val cancelClickListener = TestOptionsDismissListener(self, bottomSheetDialog, test)
            binding.tvResultOption.setOnClickListener(cancelClickListener)
            try {
                // The sheet is shown only while the host activity is alive, and any exception from
                // show() is swallowed.
                if (!self.requireActivity().isFinishing && !self.requireActivity().isDestroyed) {
                    bottomSheetDialog.show()
                }
            } catch (e: Exception) {
            }
        }
        // This is logged whenever the fragment is attached, whether or not the position was valid.
        if (self.activity != null) {
            self.firebaseAnalytics!!.logEvent("Profile_MyActivity_attempted_click", null)
        }
    }

    // ItemClickListener
    override fun onItemClick(
        position: Int,
        view: View
    ) {
        val self = owner as NewCompProfileActivity
        if (!self.isFinishing) {
            // Skipped when the profile screen is finishing.
            FirebaseAnalytics.getInstance(self).logEvent("TeacherProfile_Courses", null)
            // The position indexes courseList unchecked, so a position outside the list throws
            // IndexOutOfBoundsException.
            CourseNavigator.openCourse(
                self,
                self.courseList[position].getCourseId().toString()
            )
        }
    }

    // CountryCodePicker.OnCountryChangeListener
    override fun onCountrySelected() {
        val self = owner as PhoneInputActivity
        self.binding!!.countryCodePicker.getSelectedCountryCode()
        val selectedCountryCode = self.binding!!.countryCodePicker.getSelectedCountryCode()
        // Codes starting with "91" cap the number at 10 characters, and every other code caps it
        // at 20. For example, "44" gives 20. setFilters replaces any filters already on the field.
        if (selectedCountryCode.startsWith("91", false)) {
            self.binding!!.etPhoneNumber.setFilters(
                arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            )
        } else {
            self.binding!!.etPhoneNumber.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
        }
    }

    // TabLayoutMediator.TabConfigurationStrategy
    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        val adapter = owner as com.valmerix.Course.CoursePagerAdapter
        // The title is taken from titles at the tab's own position and cast to String.
        tab.setText(adapter.titles[position] as String)
    }
}
