// Library and older-screen parts of ListenerAdapter.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.graphics

import android.database.sqlite.SQLiteDatabase
import android.graphics.ColorSpace
import android.os.Handler
import android.os.Looper
import com.valmerix.callback.LoadMoreCallback
import com.valmerix.databinding.NewCompProfileBinding
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.ui.activities.BlockUserTask
import com.valmerix.ui.activities.UnblockUserTask
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
// Shared listener that forwards each callback to the object it was created with.
class z(@JvmField val a_4: Any?) : androidx.compose.ui.graphics.colorspace.j, com.google.android.youtube.player.c.b,
    com.github.barteksc.pdfviewer.listener.g, CourseListAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener, LoadMoreCallback,
    androidx.appcompat.widget.a1.c, com.google.android.datatransport.runtime.synchronization.a.a_2<Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {
                    val navController = androidx.navigation.l0.a(fragment.requireView())
                    navController.l(R.id.chapterWiseTestsFragment, bundle)
    override fun onLoadMore() {
        val fragment = a_4 as RecentDiscussionFragment
        try {
            val list = fragment.discussions
            if (list != null) {
                if (list[list.size - 1] != null) {
                    // Skips the delayed reload; the exception is caught below.
                    throw NullPointerException()
                }
            }
            Handler(Looper.getMainLooper()).postDelayed(androidx.activity.n(fragment, 12), 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

            fragment.onWatermarkFooterVisible()
        }
    }

    override fun e(x: Double): Double {
        val colorSpace = a_4 as ColorSpace
        // Only ColorSpace.Rgb has a transfer function, so any other ColorSpace throws
        // ClassCastException here.
        return (colorSpace as ColorSpace.Rgb).oetf.applyAsDouble(x)
    }

    override fun execute(): Any? {
        val initializer = a_4 as com.google.android.datatransport.runtime.scheduling.jobscheduling.m
        for (context in initializer.b.O()) {
            initializer.c.a(context, 1)
        return null
    }

    fun f(): Any? {
        val database = a_4 as SQLiteDatabase
        // The transaction is still open when this returns and must be ended with endTransaction on
        // the same database.
        database.beginTransaction()
        return null
                bundle.putString("chat_user_name", (activity.requireBinding() as NewCompProfileBinding).nameText.text.toString())
            // A null isBlocked is treated as not blocked, so the block task runs.
            if (activity.isBlocked == true) {
                kotlinx.coroutines.f.d(com.google.android.play.core.appupdate.d.m(activity), null, null,
                    UnblockUserTask(activity, null), 3)
            } else {
                kotlinx.coroutines.f.d(com.google.android.play.core.appupdate.d.m(activity), null, null,
                    BlockUserTask(activity, null), 3)
            }
            if (activity.profile != null && user != null && user.isLoggedIn()) {
    override fun d(event: MotionEvent): Boolean {

    override fun handle(provider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(a_4 as AnalyticsDeferredProxy, provider)
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.d(a_4 as TaskCompletionSource<Any?>, task)
    }
