package androidx.fragment.app

import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.fragment.ExploreFragment
import com.valmerix.fragment.SubCategoriesEnrollResolver

/**
 * R8 outline runnable; a picks the task run on b with c and d. Code 2 (SubCategoriesEnrollResolver,
 * posted 2000 ms after "Setting things up..." when the user had no token yet): the progress dialog
 * closes and the chosen category's course list loads, as the resolver does at once when a token exists.
 */
class b(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) : Runnable {
    override fun run() {
        when (a) {
            2 -> {
                val resolver = b as SubCategoriesEnrollResolver
                ProgressDialogHelper.dismiss()
                ExploreFragment.loadCourseList(resolver.fragment, c as String?, d as String?)
            }
        }
    }
}
