/*
 * Runs one deferred task picked by actionType, casting target to the matching activity, fragment,
 * WebView or Bank. Case 0 delegates to ContentDisplayActivity; the other cases act on the target's
 * fields and views directly.
 */
package com.valmerix.activity

import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.content.res.AppCompatResources
import com.valmerix.R
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.custombrowser.Bank

/**
 * Runnable whose work is chosen by [actionType]; [target] is the object it acts on.
 */
class RunnableDispatch(
    private val target: Any?,
    private val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> ContentDisplayActivity.runScheduledTask(target as ContentDisplayActivity)
            1 -> { val it = target as SearchCourseActivity
        // Assigns analytics and a fresh UserCacheManager to the activity. The default
        // SharedPreferences instance is fetched but its result is discarded.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
        it.firebaseAnalytics = firebaseAnalytics
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(it)
        it.userCacheManager = UserCacheManager(it) }
            2 -> (target as WebView).reload()
            3 -> { val fragment = target as LearnFragmentNew
        // Switching from list to grid returns early and writes no preference. Switching back to
        // list runs only while the fragment is added, and stores prefferedView as 1.
        if (!fragment.isGridView) {
            val string = fragment.getString(R.string.grid_view)
            fragment.showToast(string)
            fragment.firebaseAnalytics.logEvent("LearnScr_myCourses_grid_view", null)
            fragment.binding.myCoursesLayout.ivListMode.setImageDrawable(AppCompatResources.getDrawable(fragment.requireActivity(), R.drawable.ic_list_icon))
            fragment.showGridView()
            fragment.isGridView = true
            return
        }
        if (fragment.isAdded) {
            val string2 = fragment.getString(R.string.list_view)
            fragment.showToast(string2)
            fragment.firebaseAnalytics.logEvent("LearnScr_myCourses_list_view", null)
            val layoutParams = fragment.binding.myCoursesLayout.rvCourses.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so these offsets are not scaled by screen density.
            layoutParams.setMargins(40, 30, 40, 0)
            fragment.binding.myCoursesLayout.ivListMode.setImageDrawable(AppCompatResources.getDrawable(fragment.requireActivity(), R.drawable.ic_grid_icon))
            fragment.isGridView = false
            fragment.showListView()
            fragment.preferences.edit().putInt("prefferedView", 1).apply()
        } }
            4 -> { val fragment = target as PlansPurchaseFragment
        // A detached fragment is left untouched. The loading dialog is dismissed and nulled only
        // when it exists and is showing.
        if (!fragment.isAdded) {
            return
        }
        if (fragment.loadingDialog != null && fragment.loadingDialog!!.isShowing()) {
            fragment.loadingDialog!!.dismiss()
            fragment.loadingDialog = null
        } }
            else -> Bank.Z(target as Bank)
        }
    }
}
