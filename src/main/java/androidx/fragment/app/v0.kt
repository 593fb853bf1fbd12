/*
 * Runs one of several tasks chosen by an integer type: it writes a bitmap to a file as a JPEG,
 * passes a file to a document viewer activity, dismisses a dialog over a plans fragment, or saves
 * a user id and sends the user on. Each case casts target and argument to the types it needs, so a
 * mismatched pair throws ClassCastException.
 */
package androidx.fragment.app

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap

import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.CommonUtil

import java.io.File
import java.io.FileOutputStream

/**
 * A Runnable that runs one of several tasks, chosen by [taskType], on [target] and [argument].
 */
class v0(val taskType: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        // Task types 0, 1, 5 and 7 to 11 (library runnables and the old payment status) stand in v0Lib.kt;
        // here they do nothing.
        when (taskType) {
            2 -> {
                val imageFile = target as File
                val bitmap = argument as Bitmap
                try {
                    FileOutputStream(imageFile).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                        stream.flush()
                        stream.close()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            3 -> targetJavaExample((target as DocViewerActivity), argument as File)

            4 -> {
                // The dialog is dismissed only while the fragment is attached, its activity is not
                // finishing or destroyed, and the dialog is still showing.
                if ((target as PlansPurchaseFragment).isAdded
                    && !target.requireActivity().isFinishing
                    && !target.requireActivity().isDestroyed
                    && (argument as Dialog).isShowing
                ) {
                    argument.dismiss()
                }
            }

            6 -> {
                val activity = target as Activity
                val userData = argument as UserProfile
                CommonUtil.saveUserId(activity, userData.userId)
                // Login type 1 completes sign-in; any other value, unknown ones included, starts
                // onboarding.
                if (userData.loginType == 1) {
                    CommonUtil.completeSignIn(activity, userData)
                } else {
                    CommonUtil.startOnboarding(activity, userData.userId, userData, true)
                }
            }
        }
    }

    private fun targetJavaExample(arg: DocViewerActivity, arg1: File) {
        DocViewerActivity.onFileReady(arg, arg1)
    }
}
