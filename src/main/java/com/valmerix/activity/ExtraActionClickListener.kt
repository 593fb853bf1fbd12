/*
 * One click listener serves many screens. actionId picks a branch, and target and extra are cast
 * to the types that branch expects, so a mismatched pairing throws ClassCastException at click
 * time. Branches share text into WhatsApp, open an educator profile or a sub-course, forward a
 * purchase to a lambda, and dismiss bottom sheets with analytics logging. Others quit or share
 * from the learn screen and request storage or media permissions. The caller must supply the two
 * objects in the order the chosen branch reads them: target first, then extra.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.valmerix.Course.SubCourseActivity
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.SubCourseTestAdapter
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.datamodels.SubCourseData
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.model.PurchasesData
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.StoragePermissionHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * target and extra must match the branch chosen by actionId. Any id other than 0 to 10 falls into
 * the permission branch, which expects a BottomSheetDialog and a StoragePermissionHelper.
 */
class ExtraActionClickListener(
    @JvmField val actionId: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {

            /* ============================
             * DocViewerActivity
             * ============================ */
            0 -> {
                // Delegates to DocViewerActivity with the ref, the sheet binding and the clicked
                // view.
                DocViewerActivity.handleBottomSheetClick(
                    target as kotlin.jvm.internal.Ref.ObjectRef<*>,
                    extra as ContentBottomSheetBinding,
                    view
                )
            }

            /* ============================
             * RecommendedDocActivity
             * ============================ */
            1 -> {
                val activity = target as RecommendedDocActivity
                val text = extra as String

                // setPackage limits the share to WhatsApp. If no matching app is installed,
                // startActivity throws ActivityNotFoundException and a toast is shown instead of a
                // crash.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, text)
                }

                try {
                    activity.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "Whatsapp have not been installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            /* ============================
             * RecommendedTestActivity
             * ============================ */
            2 -> {
                val activity = target as RecommendedTestActivity
                val text = extra as String

                // Same WhatsApp-only share as branch 1, started from the recommended-test screen.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, text)
                }

                try {
                    activity.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "Whatsapp have not been installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            /* ============================
             * SubCourseActivity
             * ============================ */
            3 -> {
                val activity = target as SubCourseActivity
                val text = extra as String

                // This is the same package-bound share again, from the sub-course screen.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, text)
                }

                try {
                    activity.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "Whatsapp have not been installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            /* ============================
             * CourseAdapter educator click
             * ============================ */
            4 -> {
                val adapter = target as CourseAdapter
                val holder = extra as CourseAdapter.ViewHolder
                // context!! throws if the adapter has no context at click time.
                FirebaseAnalytics.getInstance(adapter.context!!)
                    .logEvent("pt_educator_Click", null)

                // The holder must still be bound, because its adapter position indexes courses to
                // find the educator's userId.
                kotlin.jvm.internal.f0.openUserProfile(
                    adapter.context,
                    adapter.courses[holder.getAdapterPosition()].userId
                )
            }

            /* ============================
             * SubCourseTestAdapter
             * ============================ */
            5 -> {
                val adapter = target as SubCourseTestAdapter
                val course = extra as SubCourseData

                // A non-empty baseCourseId is first passed to f0.openCourse. SubCourseActivity is
                // started below in either case, with both ids as extras.
                if (!course.baseCourseId.isNullOrEmpty()) {
                    kotlin.jvm.internal.f0.openCourse(adapter.activity, course.baseCourseId)
                }

                val bundle = Bundle().apply {
                    putString("courseId", course.courseId)
                    putString("baseCourseId", course.baseCourseId)
                }

                adapter.activity.startActivity(
                    Intent(adapter.activity, SubCourseActivity::class.java)
                        .apply { putExtras(bundle) }
                )
            }

            /* ============================
             * Purchase card click
             * ============================ */
            6 -> {
                // The cast only checks that target is a one-argument function. A lambda with a
                // different parameter type fails only when invoked.
                @Suppress("UNCHECKED_CAST")
                val listener =
                    target as (PurchasesData) -> Unit
                val data = extra as PurchasesData
                listener.invoke(data)
            }

            /* ============================
             * LearnFragment
             * ============================ */
            7 -> {
                val fragment = target as LearnFragmentNew
                val bottomSheet = extra as BottomSheetDialog

                // The dismiss is skipped while the host activity is finishing.
                if (!fragment.requireActivity().isFinishing) {
                    bottomSheet.dismiss()
                }
            }

            8 -> {
                val type = extra as String
                val fragment = target as LearnFragmentNew

                // Returns early when the fragment is detached, since requireActivity() below would
                // throw.
                if (!fragment.isAdded || fragment.activity == null) return

                val bundle = androidx.appcompat.view.menu.d.stringBundle("type", type)
                // The quit event carries the exit type. The exit dialog is then closed if still
                // showing, and the host activity is finished.
                fragment.firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle)

                if (fragment.exitDialog.isShowing) {
                    fragment.exitDialog.dismiss()
                }

                fragment.requireActivity().finish()
            }

            /* ============================
             * LearnFragmentNew
             * ============================ */
            9 -> {
                val fragment = target as LearnFragmentNew
                val bottomSheet = extra as BottomSheetDialog

                // Logged before any check, so the click is counted even when the sheet is not
                // dismissed. The !! throws if analytics is unset.
                fragment.firebaseAnalytics!!.logEvent(
                    "Popup_LearnEarn_share_click",
                    null
                )

                // isAdded is tested first so requireActivity() is reached only while attached. The
                // sheet stays open if the activity is finishing or destroyed.
                if (fragment.isAdded &&
                    !fragment.requireActivity().isFinishing &&
                    !fragment.requireActivity().isDestroyed
                ) {
                    bottomSheet.dismiss()
                }

                com.google.android.play.core.appupdate.d.shareApp(
                    1,
                    fragment.requireActivity(),
                    fragment.firebaseAnalytics!!
                )
            }

            /* ============================
             * MyPurchasesActivity
             * ============================ */
            10 -> {
                val activity = target as MyPurchasesActivity
                val bottomSheet = extra as BottomSheetDialog

                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)

                // Same finishing and destroyed guard as branch 9. The share through
                // CommonUtil.shareApp runs whether or not the sheet was dismissed.
                if (!activity.isFinishing &&
                    !activity.isDestroyed
                ) {
                    bottomSheet.dismiss()
                }

                CommonUtil.shareApp(activity)
            }

            /* ============================
             * StoragePermissionHelper
             * ============================ */
            else -> {
                val bottomSheet = target as BottomSheetDialog
                val permissionHelper =
                    extra as StoragePermissionHelper

                // The sheet is closed before the system permission prompt appears over the
                // activity.
                bottomSheet.dismiss()

                // API 33 (Tiramisu) and above request the media permission set, and older versions
                // request the storage set. Both use request code 1900, which comes back in
                // onRequestPermissionsResult of permissionHelper.activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        permissionHelper.activity,
                        StoragePermissionHelper.mediaPermissions,
                        1900
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        permissionHelper.activity,
                        StoragePermissionHelper.storagePermissions,
                        1900
                    )
                }
            }
        }
    }
}
