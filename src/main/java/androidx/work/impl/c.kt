package androidx.work.impl

import android.os.Handler
import android.os.Looper

import com.valmerix.Course.CourseActivity
import com.valmerix.util.CourseNavigator

/**
 * Each method casts a to the type its own constructor stored. Calling a method meant for another
 * constructor throws ClassCastException. The Any? constructor serves b, with a CourseActivity.
 */
class c {
    // Wrapped object; its type depends on the constructor used.
    @JvmField
    var a: Any? = null

    constructor(o: Any?) {
        this.a = o
    }

    fun b() {
        val activity = (a as CourseActivity)
        activity.getViewModel().firebaseAnalytics.logEvent("CourseScr_EarnCertDialog_UpgrdClick", null)
        // A missing category or subcategory id is sent as "0". A flag with no value yet is treated
        // as true.
        CourseNavigator.openUpgradeScreen(
            activity.getHostActivity(),
            activity.getViewModel().courseId,
            activity.getViewModel().categoryId ?: "0",
            activity.getViewModel().subCategoryId ?: "0",
            activity.courseType,
            activity.getViewModel().upgradeFlag.value ?: true
        )
    }

    /**
     * d and e need the Handler made by the Int constructor with a mode other than 7.
     */
    fun d(runnable: Runnable) {
        (a as Handler).removeCallbacks(runnable)
    }

    fun e(runnable: Runnable, delayMillis: Long) {
        (a as Handler).postDelayed(runnable, delayMillis)
    }

    // Mode 7 wraps TRUE; any other mode wraps a Handler on the main looper.
    constructor(mode: Int) {
        // With mode 7, d and e throw ClassCastException because a holds a Boolean.
        when (mode) {
            7 -> this.a = true
            else -> this.a = androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper())
        }
    }
}
