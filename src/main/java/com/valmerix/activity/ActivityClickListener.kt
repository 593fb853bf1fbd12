/*
 * Handles dialog and bottom-sheet clicks for four modes, casting three untyped constructor values
 * to whatever each mode expects. Mode 0 delegates to the content display activity, mode 1 checks
 * and submits problem-report feedback, mode 2 removes an enrolled category, and any other mode
 * signs the user out. The network modes build CommonParams from the user's token and other fields
 * and enqueue the call with a callback, so replies arrive asynchronously. If a value does not
 * match its mode's type, the cast throws a ClassCastException.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.preference.PreferenceManager
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ContentDisplaySheetBinding
import com.valmerix.databinding.ReportSheetBinding
import com.valmerix.datamodels.ReportResponse
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RemoveEnrolledCategoryCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.SignOutCallback
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

class ActivityClickListener(
    private val dialog: Any,
    private val host: Any,
    private val extra: Any,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val host = host as ContentDisplayActivity
                val extra = extra as ContentDisplaySheetBinding
                ContentDisplayActivity.handleBottomSheetClick(dialog as BottomSheetDialog, host, extra, view)
            }
            1 -> {
                val binding = dialog as ReportSheetBinding
                val fragment = host as LearnFragmentNew
                val alertDialog = extra as AlertDialog
                val editText = binding.explanationEdit
                val text = editText.text
                // Trimming makes input of only spaces count as empty, so the user gets the
                // "improve" prompt and the dialog stays open.
                if (!TextUtils.isEmpty(text.trim())) {
                    // The thank-you toast comes before the connectivity check, so an offline user
                    // still sees it and the dialog still closes, but nothing is sent.
                    Toast.makeText(fragment.mContext, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show()
                    val feedback = editText.text.toString()
                    if (androidx.activity.result.e.isOnline(fragment, "requireActivity(...)", CommonUtil.Companion)) {
                        val builder = androidx.activity.result.e.commonParamsOf("apiKey", "YOUR_API_KEY")
                        val userCacheManager = fragment.userCacheManager
                        // Each add takes the value first and the parameter name second; rating is
                        // always 0 here.
                        builder.add(userCacheManager.token, "token")
                        builder.add("Problem Reported: $feedback", "message")
                        builder.add(0, "rating")
                        val params = CommonParams(builder)
                        val model = fragment.learnViewModel
                        val map = params.map
                        model.sendFeedback(map)
                    }
                    // Dismissal is skipped while the host activity is finishing or destroyed, so
                    // the dialog's window is not touched as it goes away.
                    if (!fragment.requireActivity().isDestroyed && !fragment.requireActivity().isFinishing) {
                        alertDialog.dismiss()
                    }
                } else {
                    Toast.makeText(fragment.mContext, "Please tell us how we can improve?", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val btd: AppCompatDialog = dialog as BottomSheetDialog
                val fragment = host as LearnFragmentNew
                val catIdRemoved = extra as String
                // The sheet closes before the progress dialog appears and the removal request is
                // queued.
                btd.dismiss()
                val builder = CommonParams.Builder()
                val userCacheManager = fragment.userCacheManager
                builder.add(userCacheManager.token, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(catIdRemoved, "catId")
                builder.add(0, "removeall")
                val params = CommonParams(builder)
                Log.e("llllll req removeEnr", "catId=$catIdRemoved")
                ProgressDialogHelper.show(fragment.getActivity(), "Updating your account...")
                // The reply goes to RemoveEnrolledCategoryCallback, which holds the fragment.
                RestClient.getApiInterface().removeEnrolledCategoryCourse(params.map).enqueue(RemoveEnrolledCategoryCallback(fragment))
            }
            else -> {
                val btd: AppCompatDialog = dialog as BottomSheetDialog
                val activity = host as Activity
                val phoneNumber = extra as String
                btd.dismiss()
                // The sign-out request carries device details: carrier name, connection mode, and
                // the advertiser id from default preferences, which is empty when that key is
                // absent.
                val systemService = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkOperatorName = systemService.networkOperatorName
                val connectionMode = CommonUtil.getConnectionMode(activity)
                val manager = UserCacheManager(activity)
                val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(activity)
                val builder = CommonParams.Builder()
                androidx.compose.ui.graphics.colorspace.n.k(manager, builder, "token", "apiKey", "YOUR_API_KEY")
                builder.add(preferences?.getString("AndroidAdvertiserId", ""), "androidId")
                builder.add(Build.VERSION.RELEASE, "androidVersion")
                builder.add("8.2.5_sample", "appVersion")
                builder.add(networkOperatorName, "carrierName")
                builder.add(connectionMode, "connectionMode")
                builder.add(Build.BRAND, "brand")
                builder.add(Build.MODEL, "model")
                // The manufacturer field is added last, and the same call returns the built params
                // that are used for the request and its text.
                val params = androidx.appcompat.view.menu.d.addAndBuild(builder, "manufacturer", Build.MANUFACTURER, builder)
                val call: Call<ReportResponse> = RestClient.getApiInterface().signOut(params.map)
                val paramsText = params.toString()
                call.enqueue(SignOutCallback(activity, "SignOut", paramsText))
                // Local sign-out runs right after the call is queued and does not wait for the
                // server's reply, so it happens even if the request fails.
                CommonUtil.handleSignOut(activity, phoneNumber)
            }
        }
    }
}
