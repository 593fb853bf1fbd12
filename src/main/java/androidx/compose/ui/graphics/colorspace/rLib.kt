// Library and older-screen parts of r.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.graphics.colorspace

import android.content.ClipData
import android.content.IntentFilter
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.i0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmerix.activity.LevelActivity
import com.valmerix.databinding.LockedPopupBinding
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.search.SearchBar
import com.payu.otpparser.OtpHandler
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor
    j,
    androidx.core.view.inputmethod.f,
    io.reactivex.rxjava3.functions.Function<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    CourseListAdapter.OnItemClickListener,
    com.google.android.datatransport.runtime.synchronization.a.a_2<Any?>,
    com.google.android.datatransport.runtime.scheduling.persistence.t.a<Any?, Any?>,
    androidx.core.view.accessibility.d,
    OnSuccessListener<Any?>,
    NodeVisitor {
                fragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_unattempted_click", null)
                    fragment.firebaseAnalytics.logEvent("Test_hdr_halfScr_popup_locked_view", null)
                    val popupBinding = LockedPopupBinding.inflate(LayoutInflater.from(fragment.hostActivity))
                    (popupBinding.unlockButton as TextView).setOnClickListener(
                    (popupBinding.descriptionText as TextView).text =
                    if (fragment.lockedDialog != null && !fragment.hostActivity.isFinishing) {
                    val dialog = AlertDialog.Builder(fragment.hostActivity).setView(popupBinding.c())
                    if (!fragment.hostActivity.isFinishing && !fragment.hostActivity.isDestroyed) {
     * a_4 == 2 treats b_4 as a function and returns its result as an Observable source. Any other
     * value treats b_4 as the store and o as a cursor.
    override fun apply(o: Any?): Any? {
        when (a_4) {
            2 -> {
                val function = b_4 as (Any?) -> Any?
                return function.invoke(o) as io.reactivex.rxjava3.core.r<*>
            }
            else -> {
                val store = b_4 as com.google.android.datatransport.runtime.scheduling.persistence.t
                val cursor = o as Cursor
                // Column 0 holds a count and column 1 a transport name. Each row is passed to
                // store.f with reason MESSAGE_TOO_OLD.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.f(
                        count,
                        com.google.android.datatransport.runtime.firebase.transport.c.a.MESSAGE_TOO_OLD,
                        transportName
                    )
                }
                return null
            }
        }
            activity.binding.continueButton.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp)
            activity.binding.continueButton.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)

    override fun c(inputContentInfo: androidx.core.view.inputmethod.n, flags: Int, opts: Bundle?): Boolean {
        val view = b_4 as View
        var extras = opts
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        // Bit 1 requests read permission on the content URI. On API 25 and above, permission is
        // requested first, and if that fails false is returned without delivering anything.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.a.b()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return committed
            }
            val parcelable = inputContentInfo.a.e() as Parcelable
            // Extras are copied, so the caller's Bundle is never modified.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = inputContentInfo.a
        val data = ClipData(impl.d(), ClipData.Item(impl.a()))
        // API 31 and above take a separate builder path. Source 2 marks the content as coming from
        // an input method.
        val builder: androidx.core.view.d.b = if (sdkInt >= 31) {
            androidx.core.view.d.a(data, 2)
        } else {
            androidx.core.view.d.c(data, 2)
        }
        builder.a(impl.c())
        builder.setExtras(extras)
        // committed is true only when i0.o returns null.
        if (i0.o(view, builder.build()) == null) {
            committed = true
        }
        return committed
    }

    override fun e(d: Double): Double {
        val function = b_4 as v
        // Like the plain power curve, plus offset f above e and offset g below it. With a = 1, b =
        // 2, c = 0, f = 1 and e = 0, an input of 3 gives 7.
        return if (d >= function.e) {
            Math.pow(function.b * d + function.c, function.a) + function.f
        } else {
            function.g + function.d * d
        }
    }

    override fun execute(): Any? {
        return (b_4 as com.google.android.datatransport.runtime.scheduling.persistence.d).d()
    }

    override fun onRefresh() {
        (b_4 as LevelActivity).fetchLevels()
    }

    override fun onTouchExplorationStateChanged(isEnabled: Boolean) {
        (b_4 as SearchBar).isFocusableInTouchMode = isEnabled
    }

    override fun onSuccess(result: Any?) {
        val handler = b_4 as OtpHandler
        com.payu.otpparser.a.a("Consent SmsRetriever success")
        // The receiver is created and registered only once per handler. Repeated successes reuse
        // it. Only senders holding the SEND permission can deliver the broadcast.
        if (handler.c_3 == null) {
            handler.c_3 = com.payu.otpparser.c(handler)
            val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            val receiver = handler.c_3
            handler.a_4.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
        }
    }

    override fun head(node: Node?, i: Int) {
        Element.p(node, b_4 as StringBuilder)
    }

    override fun tail(node: Node?, i: Int) {
        org.jsoup.select.b.a(this, node, i)
    }
