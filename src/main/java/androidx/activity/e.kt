/*
 * Runs one of several deferred UI actions, chosen by a, on the object held in b: refreshing a
 * menu, dismissing a sheet, hiding a loading view or an image, or scrolling a list. b must have
 * the type the branch casts it to, or run throws ClassCastException.
 */
package androidx.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.fragment.AttemptedViewMoreFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.microsoft.clarity.f.M

// a selects which deferred action runs on b
class e(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        val thisRef: Any? = b
        when (a) {
            0 -> {
                (thisRef as ComponentActivity).invalidateMenu()
            }

            1 -> {
                val newRef = thisRef as BottomSheetDialog
                newRef.dismiss()
            }

            2 -> {
                val newRef = thisRef as PracticeReviseActivity
                newRef.getBinding().loadingView.visibility = View.GONE
            }

            3 -> {
                val newRef = thisRef as DocViewerActivity
                val ivYoutube = newRef.binding?.ivYoutube
                // The !! throws NullPointerException if the activity's binding is not set.
                ivYoutube!!.visibility = View.GONE
            }

            4 -> {
                val newRef = thisRef as AttemptedViewMoreFragment
                (newRef.binding!!.rvAttemptTest as RecyclerView).scrollToPosition(newRef.attemptFilter)
            }
            else -> {
                // Every a value outside 0 to 4 lands here.
                M.a(thisRef as M)
            }
        }
    }
}
