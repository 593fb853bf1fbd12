// Library and older-screen parts of a.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.viewinterop

import androidx.appcompat.widget.g1
import androidx.room.s
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.HomeActivityCallback
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.SubCourseActivity__
import com.facebook.appevents.i
import com.facebook.appevents.o
import com.facebook.internal.w
        // Values outside 0..10 fall to the else branch, so their target must be a w.b.
            1 -> {
                g1.j(b)
                throw NullPointerException()
            }
            2 -> {
                val owner = b as s
                throw NullPointerException()
            }
                val activity = b as ContentPageActivity_Depricated
                // Value is unused.
                val instanceCount = ContentPageActivity_Depricated.instanceCount
            4 -> {
                val this_ = b as HomeActivityCallback
                val activity = this_.activity
                activity.loadData(activity.selectedId, activity.currentPage.toString(), false)
            }
            6 -> {
                val this_ = b as RecommendedDocActivity
                this_.loadData(this_.selectedId, this_.currentPage.toString(), false)
            }
            7 -> {
                val this_ = b as SubCourseActivity__
                this_.loadData(this_.selectedId, this_.currentPage.toString(), false)
            }
                // Value is unused.
                val instanceCount = LearnFragmentNew.instanceCount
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
