// Library and older-screen parts of j.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.room

import com.valmerix.fragment.SearchFragment
import kotlinx.serialization.internal.z0
import java.net.SocketAddress
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
class j : ActionCallback, ItemClickListener, ValidationListener, z0 {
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

            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(0)
            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(8)
            obj.requireBinding().retryView.setVisibility(0)
    override fun onValidationError(error: Map<String, Any>) {
            obj.refreshViews()
            obj.requireBinding().progressView.setVisibility(8)
            obj.requireBinding().retryView.setVisibility(0)
            obj.showMessage("Transaction Failed")
        val bVar = this.b as SearchFragment
        bVar.selectedCategory = bVar.categories[position].getTitle()
        bVar.binding.tvCategory.setText(bVar.selectedCategory)
        if (bVar.selectedCategory.equals(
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
