/*
 * Runs one of several UI actions on the target it holds, chosen by a case number. The cases can
 * call a function, clear the keep-screen-on window flag, make a view clickable and enabled, scroll
 * a learn fragment to its section and click that section's button, or hide a hint view. Each case
 * casts the target to the type it expects, so a mismatched target and case number throws
 * ClassCastException when run. Case numbers not listed do nothing.
 */
package androidx.compose.ui.viewinterop

import android.view.View
import android.view.WindowManager
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.fragment.LearnFragmentNew

class a(target: Any?, caseId: Int) : Runnable {

    @JvmField
    val a_4: Int = caseId

    @JvmField
    val b: Any? = target

    override fun run() {
        when (a_4) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = b as () -> Unit
                action()
            }
            3 -> {
                // The older content page's screen-on release, joined to the document viewer.
                val activity = b as DocViewerActivity
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            5 -> {
                val v = b as View
                // Value is unused.
                val instanceCount = PlansPurchaseFragment.instanceCount
                v.isClickable = true
                v.isEnabled = true
            }
            8 -> {
                val this_ = b as LearnFragmentNew
                val top = this_.binding.contentLayout.top
                // The scroll offset is the sum of the two tops: a content top of 200 and a section
                // top of 50 scroll to y 250.
                val scrollTo = this_.binding.sectionLayout.sectionRoot.top + top
                this_.binding.scrollView.scrollTo(0, scrollTo)
                // Clicking runs the button's listener as if the user tapped it, after the section
                // has been scrolled into place.
                this_.binding.sectionLayout.sectionButton.performClick()
            }
            9 -> {
                val this_ = b as LearnFragmentNew
                (this_.binding as LearnFragmentBinding).infoLayout.hintView.visibility = View.GONE
            }
        }
    }
}
