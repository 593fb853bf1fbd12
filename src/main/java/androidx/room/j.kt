package androidx.room

import android.util.Log
import android.view.View
import com.valmerix.activity.GroupChatActivity
import com.valmerix.adapter.ChatMessageAdapter
import com.valmerix.callback.ActionCallback
import com.valmerix.callback.ItemClickListener
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.fragment.SearchFragment
import com.valmerix.activity.PlansPurchaseFragment
import com.razorpay.ValidationListener
import kotlinx.serialization.internal.z0
import org.json.JSONObject
import java.net.SocketAddress
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

// Shared listener; which of its callbacks applies depends on the constructor that built it.
class j : ActionCallback, ItemClickListener, ValidationListener, z0 {

    @JvmField
    val a: Any

    @JvmField
    val b: Any

    /**
     * The first argument goes into b and the second into a, so callers pass them in that order.
     */
    constructor(first: Any, second: Any) {
        b = first
        a = second
    }

    constructor(selector: io.ktor.network.selector.j, permits: Int) {
        a = selector
        // b gates c: each connect takes one of these permits.
        b = kotlinx.coroutines.sync.h(permits, 0)
    }

    constructor(database: m) {
        a = database
        // The set compares members by identity, not by equals.
        b = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    constructor(factory: (kotlin.reflect.c<*>) -> kotlinx.serialization.b<*>?) {
        a = factory
        b = ConcurrentHashMap<Any, Any>()
    }

    constructor(fragment: PlansPurchaseFragment, options: JSONObject) {
        a = fragment
        b = options
    }

    override fun onMultipleClicked() {
        val adapter = this.a as ChatMessageAdapter
        val arrayList10 = adapter.mChatMessagesList
        // Only the message list is checked for emptiness; the showing-view list must have an entry
        // whenever it does.
        if (arrayList10.size > 0) {
            arrayList10.removeAt(0)
            adapter.mChatMessagesListShowingView.removeAt(0)
        }
        (this.b as GroupChatActivity).binding.messagePreview.setVisibility(8)
        adapter.notifyDataChanged()
    }

    override fun onValidationSuccess() {
        Log.e("HellloRzorPay44", "hello success")
        val obj = this.a as PlansPurchaseFragment
        ProgressDialogHelper.show(obj.requireActivity())
        try {
            Log.e("HellloRzorPay44", "hello")
            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(0)
            obj.razorpay!!.submit(this.b as JSONObject, obj)
        } catch (e: Exception) {
            // If submit throws, progress is hidden and the failure and retry views are shown.
            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(8)
            obj.requireBinding().failureView.setVisibility(0)
            obj.requireBinding().retryView.setVisibility(0)
            Log.e("HellloRzorPay44", "hello")
            Log.e("HellloRzorPay44", "Exception: " + e.message)
        }
    }

    override fun onValidationError(error: Map<String, Any>) {
        val obj = this.a as PlansPurchaseFragment
        try {
            Log.e("HellloRzorPay44", "hello" + error)
            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(8)
            obj.requireBinding().failureView.setVisibility(0)
            obj.requireBinding().retryView.setVisibility(0)
            obj.showMessage("Transaction Failed")
            // The dialog is dismissed only while the fragment is attached and its activity is
            // alive; any exception in this block is swallowed so the log below still runs.
            if (obj.isAdded && !obj.requireActivity().isFinishing && !obj.requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                ProgressDialogHelper.dismiss()
            }
        } catch (e: Exception) {
        }
        // A missing "field" or "description" key is appended as "null".
        androidx.compose.animation.c.j(
            StringBuilder("Validation failed: ").append(error["field"] as String?).append(' '),
            error["description"] as String?, "com.example"
        )
    }

    override fun onItemClick(position: Int, v: View) {
        val bVar = this.b as SearchFragment
        bVar.analytics.logEvent("SearchScr_content_tab_cat_filter_click", null)
        bVar.selectedCategory = bVar.categories[position].getTitle()
        bVar.binding.tvCategory.setText(bVar.selectedCategory)
        // "All" in any case clears the filter, while the label keeps showing the title set above.
        if (bVar.selectedCategory.equals(
                "All",
                ignoreCase = true
            )
        ) {
            bVar.selectedCategory = ""
        }
        bVar.loadResults(bVar.searchTerm)
        (this.a as com.google.android.material.bottomsheet.i).dismiss()
    }

    override fun <T : Any> b(kClass: kotlin.reflect.c<T>): kotlinx.serialization.b<T>? {
        val cache = this.b as ConcurrentHashMap<Any, Any>
        val key = androidx.appcompat.content.res.a.F(kClass)
        var serializer: Any? = cache[key]
        if (serializer == null) {
            // The factory result is wrapped in l so a null serializer can be cached, since
            // ConcurrentHashMap rejects null values.
            serializer = kotlinx.serialization.internal.l(
                (this.a as (kotlin.reflect.c<*>) -> kotlinx.serialization.b<*>?).invoke(kClass)
            )
            // If another thread stored an entry first, that entry is used so every caller gets one
            // instance; the factory may still run more than once.
            val putIfAbsent = cache.putIfAbsent(key, serializer)
            if (putIfAbsent != null) {
                serializer = putIfAbsent
            }
        }
        return (serializer as kotlinx.serialization.internal.l<*>).a as kotlinx.serialization.b<T>?
    }

    // Takes a permit before connecting; the permit is handed back here only when connecting fails.
    suspend fun c(
        address: SocketAddress,
        block: (io.ktor.network.sockets.o.c) -> Unit
    ): io.ktor.network.sockets.m {
        val semaphore = this.b as kotlinx.coroutines.sync.h
        // Suspends until a permit is free.
        semaphore.b()
        try {
            val selector = this.a as io.ktor.network.selector.j
            val options: io.ktor.network.sockets.o = io.ktor.network.sockets.o.a(HashMap())
            val configured = options.a()
            io.ktor.network.sockets.d.h.invoke(configured)
            // Each stage copies the previous map, so later options never write into earlier ones.
            val peerMap = HashMap(configured.a)
            val peerOptions = io.ktor.network.sockets.o.b(peerMap)
            configured.b(configured)
            val tcpMap = HashMap(peerMap)
            val tcpOptions = io.ktor.network.sockets.o.b(tcpMap)
            peerOptions.b(peerOptions)
            val clientOptions = io.ktor.network.sockets.o.c(HashMap(tcpMap))
            tcpOptions.b(tcpOptions)
            block(clientOptions)
            return io.ktor.network.sockets.j.a(selector, address, clientOptions)
        } catch (e: Throwable) {
            // The permit is released only on failure; after a successful connect it stays taken
            // when c returns.
            semaphore.release()
            throw e
        }
    }
}
