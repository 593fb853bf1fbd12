/*
 * Wraps one target object and implements many unrelated callback interfaces; each callback casts
 * the target to the single type it expects, then works on it or hands it to a static helper on
 * that type. An instance works only through the callbacks that match its target, since any other
 * one fails with a ClassCastException. The scroll handler sets each activity flag right after
 * logging that flag's event, so the event is skipped while the flag stays true.
 */
package androidx.compose.ui.graphics.colorspace

import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.w0
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.GiftPlanAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.jvm.internal.a0

/** Shared listener that forwards each callback to the wrapped target object. */
class p(@JvmField val a: Any?) :
    j,
    androidx.core.os.g.a,
    com.github.barteksc.pdfviewer.listener.b,
    com.github.barteksc.pdfviewer.listener.e,
    NestedScrollView.OnScrollChangeListener,
    com.google.android.datatransport.runtime.synchronization.a.a_2<Any?>,
    io.reactivex.rxjava3.functions.f<Any?>,
    GiftPlanAdapter.ItemListener,
    com.google.android.datatransport.runtime.scheduling.persistence.t.a<Any?, Any?>,
    AnalyticsEventLogger,
    Continuation<Any?, Any?>,
    FirebaseInstanceIdInternal.NewTokenListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = a as SubscriptionPaymentActivity_Depricated
        // Scroll position as a percentage of the scrollable range
        val percent = scrollY.toDouble() / (view.getChildAt(0).height - view.height) * 100.0
        // Bands are tested in else-if order, so one callback logs at most one milestone. With a
        // 3000 px child in a 1000 px view the range is 2000, and scrollY 600 gives 30 percent,
        // which logs the 25 event; a jump from 10 to 60 percent logs only the 50 event.
        if (percent >= 25.0 && percent < 50.0 && !activity.scrolled25Logged) {
            activity.firebaseAnalytics.logEvent("Subscription_Screen_25_Scroll", null)
            activity.scrolled25Logged = true
        } else if (percent >= 50.0 && percent < 100.0 && !activity.scrolled50Logged) {
            activity.firebaseAnalytics.logEvent("Subscription_Screen_50_Scroll", null)
            activity.scrolled50Logged = true
        } else if (percent == 100.0 && !activity.scrolled100Logged) {
            activity.firebaseAnalytics.logEvent("Subscription_Screen_100_Scroll", null)
            activity.scrolled100Logged = true
        }
        val rect = Rect()
        // getHitRect fills rect with the scroll view's bounds; getLocalVisibleRect then overwrites
        // rect with the trigger view's visible part and returns whether any of that part is on
        // screen.
        activity.scrollView.getHitRect(rect)
        if (activity.binding.stickyTriggerView.getLocalVisibleRect(rect)) {
            // Nothing here hides the sticky layout again, so once shown it stays visible when
            // scrolling back up.
            activity.binding.stickyLayout.visibility = View.VISIBLE
            activity.binding.stickyShadow.visibility = View.VISIBLE
        }
        activity.binding.stickyButton.setOnClickListener(
            SubscriptionPaymentActivity_Depricated.StickyButtonClickListener(activity)
        )
        // Refilled because the check above left the trigger view's visible part in rect.
        activity.scrollView.getHitRect(rect)
        if (activity.binding.featuresLayout.packageFeatureBlock.getLocalVisibleRect(rect) &&
            !activity.packageFeatureBlockLogged
        ) {
            activity.firebaseAnalytics.logEvent("subscription_packagefeature_block", null)
            activity.packageFeatureBlockLogged = true
        }
        if (activity.binding.featuresLayout.coursesForYouLayout.getLocalVisibleRect(rect) &&
            !activity.coursesForYouLogged
        ) {
            activity.firebaseAnalytics.logEvent("Sub_courses_for_you", null)
            activity.coursesForYouLogged = true
        }
    }

    override fun d(canvas: Canvas, pageWidth: Float, pageHeight: Float, displayedPage: Int) {
        val activity = a as ContentPageActivity_Depricated
        // Only the draw callback for page 0 hides and resets the loading layout, view and text;
        // draws of other pages leave them as they are.
        if (displayedPage == 0) {
            activity.loadingLayout.visibility = View.GONE
            activity.loadingView.c()
            activity.loadingView.visibility = View.GONE
            activity.loadingText.text = ""
        }
    }

    override fun e(d: Double): Double {
        val function = a as v
        val threshold = function.e
        val slope = function.d
        // Solves y = (b·x + c)^a + f or y = d·x + g for x, choosing the branch by comparing the
        // input with e·d. With a=2, b=1, c=0, d=1, e=0.5 and f=g=0, an input of 0.25 gives 0.25
        // and an input of 0.81 gives 0.9.
        return if (d >= threshold * slope) {
            (Math.pow(d - function.f, 1.0 / function.a) - function.c) / function.b
        } else {
            (d - function.g) / slope
        }
    }

    /**
     * This and the following callbacks add no logic of their own: each one casts the target and
     * passes it, with the arguments, to a method on it or a helper on its class, returning any
     * result unchanged.
     */
    override fun onCancel() {
        (a as w0.b).a()
    }

    override fun a(page: Int, pageCount: Int) {
        DocViewerActivity.handlePageChanged(a as a0, page, pageCount)
    }

    override fun execute(): Any? {
        return (a as com.google.android.datatransport.runtime.scheduling.persistence.c).e()
    }

    override fun logEvent(string: String?, bundle: Bundle?) {
        AnalyticsDeferredProxy.b(a as AnalyticsDeferredProxy, string, bundle)
    }

    override fun onNewToken(token: String?) {
        FirebaseMessaging.f(a as FirebaseMessaging, token)
    }

    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.a(a as SessionReportingCoordinator, task)
    }

    override fun apply(o: Any?): Any? {
        val store = a as com.google.android.datatransport.runtime.scheduling.persistence.t
        val database = o as SQLiteDatabase
        // o must be an open SQLiteDatabase supplied by the caller. Every row of log_event_dropped
        // is deleted first; then last_metrics_upload_ms is set to the value of store.b.a(), which
        // is concatenated straight into the SQL text.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute()
        return null
    }

    /**
     * The target is called as a one-argument Kotlin function and its return value is dropped.
     */
    override fun accept(o: Any?) {
        (a as (Any?) -> Any?).invoke(o)
    }
}
