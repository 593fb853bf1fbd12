package androidx.compose.ui.viewinterop

import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.g1
import androidx.room.s
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.HomeActivityCallback
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.fragment.LearnFragmentNew
import com.facebook.appevents.i
import com.facebook.appevents.o
import com.facebook.internal.w

/**
 * One Runnable serves several posting sites. caseId picks the branch in run(), and target must
 * have the type that branch casts to, or run() throws ClassCastException.
 */
class a(target: Any?, caseId: Int) : Runnable {

    @JvmField
    val a_4: Int = caseId

    @JvmField
    val b: Any? = target

    override fun run() {
        // Values outside 0..10 fall to the else branch, so their target must be a w.b.
        when (a_4) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = b as () -> Unit
                action()
            }
            1 -> {
                g1.j(b)
                throw NullPointerException()
            }
            2 -> {
                val owner = b as s
                throw NullPointerException()
            }
            3 -> {
                val activity = b as ContentPageActivity_Depricated
                // Value is unused.
                val instanceCount = ContentPageActivity_Depricated.instanceCount
                // Clearing FLAG_KEEP_SCREEN_ON lets the screen time out again.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            4 -> {
                val this_ = b as HomeActivityCallback
                val activity = this_.activity
                activity.loadData(activity.selectedId, activity.currentPage.toString(), false)
            }
            5 -> {
                val v = b as View
                // Value is unused.
                val instanceCount = PlansPurchaseFragment.instanceCount
                v.isClickable = true
                v.isEnabled = true
            }
            6 -> {
                val this_ = b as RecommendedDocActivity
                this_.loadData(this_.selectedId, this_.currentPage.toString(), false)
            }
            7 -> {
                val this_ = b as SubCourseActivity__
                this_.loadData(this_.selectedId, this_.currentPage.toString(), false)
            }
            8 -> {
                val this_ = b as LearnFragmentNew
                val top = this_.binding.contentLayout.top
                // The contentLayout offset is added to the anchor's top. For example, 120 + 300
                // scrolls to y 420.
                val scrollTo = this_.binding.sectionLayout.sectionRoot.top + top
                this_.binding.scrollView.scrollTo(0, scrollTo)
                // The click is performed only after the scroll has been issued.
                this_.binding.sectionLayout.sectionButton.performClick()
            }
            9 -> {
                val this_ = b as LearnFragmentNew
                // Value is unused.
                val instanceCount = LearnFragmentNew.instanceCount
                (this_.binding as LearnFragmentBinding).infoLayout.hintView.visibility = View.GONE
            }
            10 -> {
                val reason = b as o
                val tag = i.a_4
                // i.d runs only when the crash-shield check on class i returns false. Anything it
                // throws goes to the crash shield instead of escaping run().
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(i::class.java)) {
                    try {
                        i.d(reason)
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, i::class.java)
                    }
                }
            }
            else -> {
                val node = b as w.b
                val instance = w.a_4
                node.a()
            }
        }
    }
}
