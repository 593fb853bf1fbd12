/*
 * Handles clicks on the learn screen footer, with the type choosing the action. Type 0 only logs
 * an analytics event. Any other type logs a different event and tries to launch the app with
 * package name com.valmerix. If that fails, it falls back to a store listing view intent, and then
 * to a toast when nothing can open that intent.
 */
package com.valmerix.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R

class FooterClickListener(val fragment: LearnFragmentNew, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.firebaseAnalytics!!.logEvent(
                    "LearnScr_Watermark_Footer_click",
                    null
                )
            }
            else -> {
                fragment.firebaseAnalytics!!.logEvent(
                    "LearnScr_SwitchER_click",
                    null
                )
                val packageManager =
                    fragment.requireActivity().packageManager
                if (packageManager != null) {
                    try {
                        val launchIntent =
                            packageManager.getLaunchIntentForPackage("com.valmerix")
                        // When the package has no launch intent, the `!!` throws and the catch
                        // below takes over, as it does for any failure of startActivity.
                        fragment.startActivity(launchIntent!!)
                    } catch (exception: Exception) {
                        // Open the store listing when the app cannot be launched
                        val intent = Intent(Intent.ACTION_VIEW)
                        val newUrl: String? = null
                        if (!TextUtils.isEmpty(newUrl)) {
                            intent.data = Uri.parse(newUrl)
                        } else {
                            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix")
                        }
                        // resolveActivity returns null when no installed activity handles the view
                        // intent, so the toast replaces a call that would throw
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(packageManager) != null) {
                            fragment.startActivity(intent)
                        } else {
                            Toast.makeText(
                                fragment.activity,
                                R.string.something_went_wrong,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
