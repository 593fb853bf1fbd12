/*
 * Handles the response to updating the user's phone. On status 200 it updates and saves the cached
 * user, broadcasts the new number locally and, on the phone screens, returns it as the activity
 * result. Any other body shows a retry dialog that re-sends the original number through
 * DialPhoneRunnable. An HTTP 400 error records that the number is already verified.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.firebase.analytics.FirebaseAnalytics

class UpdatePhoneResponseResolver(
    private val activity: Activity?,
    private val userCacheManager: UserCacheManager,
    private val phoneNumber: String,
    private val countryCode: String,
    requestTag: String
) : ResponseResolver<ApiResponse>(
    activity,
    true,
    false,
    "UpdateUserPhone",
    requestTag
) {
    override fun success(response: ApiResponse?) {
        // A null body or any status other than 200 falls through to the retry dialog.
        if (response != null && response.getStatus() == 200) {
            // activity must be non-null here, or !! throws.
            FirebaseAnalytics.getInstance(activity!!).logEvent("Phone_truecaller_verified", null)

            // These locals shadow the constructor's number and country code, so everything below
            // uses the values the server returned.
            val countryCode = response.getCountryCode()
            val phoneNumber = response.getPhoneNumber()

            // A cached user must exist, or !! throws.
            val cachedUser = userCacheManager.getUser()!!
            cachedUser.setCountryCode(response.getCountryCode())
            cachedUser.setPhoneNumber(response.getPhoneNumber())
            cachedUser.setVerified(true)
            userCacheManager.saveUser(cachedUser)

            // For example, country code "1" and number "5550100" become "1-5550100".
            val fullPhone = "$countryCode-$phoneNumber"

            val localIntent = Intent("user_data_updated")
            localIntent.putExtra("phone_number", fullPhone)
            // Listeners registered for "user_data_updated" receive the combined number in the
            // phone_number extra.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent)

            Toast.makeText(
                activity,
                "Phone number is verified successfully ",
                Toast.LENGTH_LONG
            ).show()

            // Only the two phone screens are finished, and the number is returned to the caller as
            // the result data URI. Other activities stay open.
            if (activity is PhoneInputActivity || activity is PhoneVerifyActivity) {
                val resultIntent = Intent()
                resultIntent.data = Uri.parse("$countryCode-$phoneNumber")
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

        } else {
            // Retry re-sends the constructor's phone number and country code, not anything from
            // the failed response.
            val dialog = ConfirmDialog(activity!!)
            dialog.show(
                activity.getString(R.string.error),
                response?.getMessage(),
                activity.getString(R.string.retry),
                activity.getString(R.string.cancel),
                false,
                PhoneRetryCallback(activity, phoneNumber, countryCode)
            )
        }
    }

    override fun error(error: APIError) {
        // Only status 400 is handled. Other errors, and a null activity, do nothing here.
        if (error.getStatusCode() == 400) {
            if(activity != null) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                preferences.edit().putBoolean("number_already_verified", true).apply()
                CommonUtil.handlePhoneAlreadyVerified(activity, phoneNumber)
            }
        }
    }

    /**
     * Dialog callback whose retry posts DialPhoneRunnable to the UI thread. Cancel does nothing.
     */
    private class PhoneRetryCallback(
        private val activity: Activity,
        private val phoneNumber: String,
        private val countryCode: String
    ) : ConfirmDialog.CommonDialogListener {
        override fun onRetry() {
            activity.runOnUiThread(
                DialPhoneRunnable(
                    activity,
                    phoneNumber,
                    countryCode
                )
            )
        }

        override fun onCancel() {}
    }
}
