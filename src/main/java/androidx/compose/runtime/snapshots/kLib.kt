// Library and older-screen parts of k.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.runtime.snapshots
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import com.stripe.android.core.strings.ConcatenatedResolvableString
import com.stripe.android.core.strings.IdentifierResolvableString
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.core.strings.StaticResolvableString
import com.stripe.android.core.strings.transformations.Replace
import com.stripe.android.paymentsheet.R
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.JobSupport
import kotlinx.serialization.descriptors.SerialDescriptor
    com.bumptech.glide.manager.p, com.squareup.picasso.e,
    com.google.gson.internal.g,
    com.nimbusds.jose.shaded.gson.internal.j,

    override fun a(exception: Exception) {
        exception.printStackTrace()
    }

    /**
     * Intentionally empty; calling it has no effect.
     */
    override fun b() {

    }

    /**
     * Only the value 11 yields the com.google.gson variant; every other value, including
     * unexpected ones, yields the shaded variant.
     */
    override fun c(): Any {
        return when(a_4) {
            11 -> com.google.gson.internal.f<Any>()
            else -> com.nimbusds.jose.shaded.gson.internal.h<Any>()
        }
    }

    override fun g(
        fontWeight: androidx.compose.ui.text.font.v,
        fontStyle: Int
    ): Typeface {
        return x(name = null, fontWeight, fontStyle)
    }

    override fun d(
        fontFamily: androidx.compose.ui.text.font.w,
        fontWeight: androidx.compose.ui.text.font.v,
        fontStyle: Int
    ): Typeface {
        // Try a weight-specific variant of the family name first, then fall back to the plain family.
        val name = when(fontWeight.a_4 / 100) {
            in 0..1 -> "${fontFamily.c}-thin"
            in 2..3 -> "${fontFamily.c}-light"
            // Weights 400–499 and 600–799 fall through to the bare family name. For example, 350 /
            // 100 = 3 gives "-light", and 650 gives the plain name.
            5 -> "${fontFamily.c}-medium"
            in 8..10 -> "${fontFamily.c}-black"
            else -> fontFamily.c
        }

        var typeface: Typeface? = null
        // The name is empty only when the family name is empty and the weight takes the else
        // branch.
        if (name.isNotEmpty()) {
            val match = x(name, fontWeight, fontStyle)
            // A variant is accepted only if the result differs from both default typefaces for
            // this style, so a lookup that fell back to a default counts as no match.
            if (match != Typeface.create(Typeface.DEFAULT, com.payu.upisdk.util.a.C(fontWeight, fontStyle))
                && match != x(name = null, fontWeight, fontStyle)
            ) {
                typeface = match
            }
        }

        // With no accepted variant, the plain family name is tried without any weight suffix.
        return typeface ?: x(fontFamily.c, fontWeight, fontStyle)
    }


        @JvmStatic
        fun i(deferred: Deferred<*>): androidx.concurrent.futures.d<Any?> {
            val settable = androidx.concurrent.futures.b<Any?>()
            val future = androidx.concurrent.futures.d<Any?>(settable)
            settable.b = future
            // Until the completion handler is attached, the class object is the placeholder value
            // of a.
            settable.a = androidx.privacysandbox.ads.adservices.java.internal.a::class.java
            try {
                deferred.invokeOnCompletion(
                    androidx.privacysandbox.ads.adservices.java.internal.b(settable, deferred)
                )
                // Reached only if registration succeeded, so the label marks a future that is
                // wired to the deferred.
                settable.a = "Deferred.asListenableFuture"
            } catch (t: Exception) {
                // A failure to register fails the returned future instead of throwing to the
                // caller.
                future.b.setException(t)
            }
            return future
        }


        @JvmStatic
        fun m(context: CoroutineContext, cause: CancellationException?) {
            val job = context[Job]
            // A context without a Job makes this a no-op.
            job?.cancel(cause)
        }

        @JvmStatic
        fun h(): CompletableJob {
            // A job with no parent is not cancelled by any outer scope; it must be completed or
            // cancelled explicitly.
            return Job(parent = null)
        }

        @JvmStatic
        fun o(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // A null message becomes the text "null".
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun I(statusCode: io.ktor.http.r?, requestTime: io.ktor.util.date.b, headers: io.ktor.http.j?,
            version: io.ktor.http.q, callContext: CoroutineContext, input: io.ktor.utils.io.x,
            output: io.ktor.utils.io.A):
        io.ktor.client.request.g {
            val webSocket = io.ktor.http.cio.websocket.h(input, output, callContext)
            return io.ktor.client.request.g(
                statusCode,
                requestTime,
                headers,
                version,
                webSocket,
                callContext
            )
        }

        /**
         * Checks if index is in inclusive range between 0 and size.
         * @param index checked index
         * @param size upper end size
         */
        @JvmStatic
        fun s(index: Int, size: Int) {
            // index == size is accepted, so with size 3 the allowed values are 0..3.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(
                    j(
                        index,
                        size,
                        "index"
                    )
                )
            }
        }

        @JvmStatic
        fun z(context: CoroutineContext) {
            val job = context[Job]
            // isActive is also false after normal completion, so a finished job throws here too,
            // not only a cancelled one.
            if (job != null && !job.isActive) throw job.getCancellationException()
        }

        @JvmStatic
        fun C(context: CoroutineContext): Job {
            // Throws IllegalStateException when the context has no Job.
            return context[Job] ?: error("Current context doesn't contain Job in it: $context")
        }

        /** Combines the serial name, type parameters, element names and element kinds into one hash code. */
        @JvmStatic
        fun D(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            // The order of elements matters. With zero elements, both namesHash and kindsHash stay
            // 1.
            val baseHash = descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode()
            var namesHash = 1
            for (index in 0 until descriptor.elementsCount) {
                namesHash = namesHash * 31 + descriptor.getElementDescriptor(index).serialName.hashCode()
            }
            var kindsHash = 1
            for (index in 0 until descriptor.elementsCount) {
                kindsHash = kindsHash * 31 + descriptor.getElementDescriptor(index).kind.hashCode()
            }
            return (baseHash * 31 + namesHash) * 31 + kindsHash
        }

        /** Registers [node] on [job], using the job's own completion list when it supports it. */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun E(job: Job, node: JobNode): DisposableHandle {
            return if (job is JobSupport) {
                job.invokeOnCompletionInternal(true, node)
            } else {
                job.invokeOnCompletion(node.onCancelling, true) { cause -> node.invoke(cause) }
            }
        }

        @JvmStatic
        fun F(context: CoroutineContext): Boolean {
            // A context without a Job counts as active.
            return context[Job]?.isActive ?: true
        }

        @JvmStatic
        fun v(
            expression: Boolean,
            errorMessageTemplate: String,
            errorMessageArgs: Any?
        ) {
            // The message is only built when the check fails.
            if (!expression) {
                throw IllegalStateException(androidx.compose.foundation.n.m(errorMessageTemplate, errorMessageArgs))
            }
        }

        /**
         * Checks that the specified object reference is not `null`.
         * @param reference an object reference
         * @throws NullPointerException if the specified reference is `null`.
         */
        @JvmStatic
        fun r(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                // A null message produces the text "null", not an empty message.
                throw NullPointerException("" + errorMessage)
            }
        }

        @JvmStatic
        fun t(startPosition: Int, endPosition: Int, size: Int) {
            // An empty range (start == end) is valid. The message reports the first bad bound,
            // start before end. For example, start 2, end 1, size 5 gives "end index (1) must not
            // be less than start index (2)".
            if (startPosition < 0 || endPosition < startPosition || endPosition > size) {
                throw IndexOutOfBoundsException(
                    if (startPosition < 0 || startPosition > size) j(
                        startPosition,
                        size,
                        "start index"
                    ) else if (endPosition < 0 || endPosition > size) j(
                        endPosition,
                        size,
                        "end index"
                    ) else androidx.compose.foundation.n.m(
                        "end index (%s) must not be less than start index (%s)",
                        endPosition,
                        startPosition
                    )
                )
            }
        }

        @JvmStatic
        fun x(name: String?, fontWeight: androidx.compose.ui.text.font.v, fontStyle: Int): Typeface {
            // The shortcut applies only when the name is null or empty; any name goes through
            // Typeface.create.
            if (androidx.compose.ui.text.font.q.a(fontStyle, 0) && fontWeight == androidx.compose.ui.text.font.v.f
                && (name.isNullOrEmpty())
            ) {
                return Typeface.DEFAULT
            }

            // Convert the input font style to Android native font style.
            val androidStyle: Int = com.payu.upisdk.util.a.C(fontWeight, fontStyle)

            // An empty name is treated the same as null.
            return if (!name.isNullOrEmpty()) {
                Typeface.create(name, androidStyle)
            } else {
                Typeface.defaultFromStyle(androidStyle)
            }
        }

        /** Checks if values are equal. */
        @JvmStatic
        fun A(a: Int, b: Int): Boolean {
            return a == b
        }


        /**
         * Checks if index is in inclusive range between 0 and size-1.
         * @param index checked index
         * @param size upper end size
         */
        @JvmStatic
        fun q(index: Int, size: Int) {
            // index must be strictly below size, so size 0 rejects every index.
            if (index < 0 || index >= size) {
                val message = if (index < 0) androidx.compose.foundation.n.m(
                    "%s (%s) must not be negative",
                    "index",
                    index
                ) else if (size < 0) "negative size: $size".also {
                    // A negative size with a non-negative index throws IllegalArgumentException
                    // instead of IndexOutOfBoundsException.
                    throw IllegalArgumentException(it)
                } else  /* index >= size */
                    androidx.compose.foundation.n.m("%s (%s) must be less than size (%s)", "index", index, size)
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun u(
            errorMessageArg: Int,
            errorMessageTemplate: String,
            expression: Boolean
        ) {
            if (!expression) {
                throw IllegalStateException(androidx.compose.foundation.n.m(errorMessageTemplate, errorMessageArg))
            }
        }

        /** Copies the request body from [input] to [output] according to its transfer encoding and length. */
        @JvmStatic
        suspend fun H(
            contentLength: Long, transferEncoding: CharSequence?,
            connectionOptions: io.ktor.http.cio.e?,
            input: io.ktor.utils.io.x,
            output: io.ktor.utils.io.A
        ) {
            // Null means no Transfer-Encoding was given. For a comma list, "identity" tokens are
            // skipped and "chunked" may appear only once. Any other token throws; for example,
            // "gzip, chunked" fails on gzip, while "identity, chunked" gives true.
            val chunked = transferEncoding?.let {
                when {
                    io.ktor.http.cio.internals.f.a(it, "chunked") -> true
                    io.ktor.http.cio.internals.f.a(it, "identity") -> false
                    else -> {
                        var current = false
                        it.split(",").forEach { rawToken ->
                            when (val token = rawToken.trim().lowercase(Locale.ROOT)) {
                                "chunked" -> {
                                    if (current) throw IllegalArgumentException("Double-chunked TE is not supported: $transferEncoding")
                                    current = true
                                }
                                "identity" -> {}
                                else -> {
                                    throw IllegalArgumentException("Unsupported transfer encoding $token")
                                }
                            }
                        }

                        current
                    }
                }
            }

            // Chunked encoding takes precedence over any content length.
            if (chunked != null) {
                if (chunked) {
                    io.ktor.http.cio.a.a(input, output)
                    return
                }
            }

            // -1 means the length is unknown.
            if (contentLength != -1L) {
                io.ktor.utils.io.y.a(input, output, contentLength)
                return
            }

            // With no length and no chunking, the body is copied with a Long.MAX_VALUE limit only
            // when a_4 is set; null options count as unset.
            if (connectionOptions?.a_4 == true) {
                io.ktor.utils.io.y.a(input, output, Long.MAX_VALUE)
            } else {
                // Otherwise no data is copied and output.d receives the failure.
                output.d(
                    IllegalStateException(
                        "Failed to parse request body: request body length should be specified,\n" +
                                "chunked transfer encoding should be used or\n" +
                                "keep-alive should be disabled (connection: close)"
                    )
                )
            }
        }

        @JvmStatic
        fun k(array: IntArray, value: Int): Int {
            // The array must be sorted ascending. With duplicates, any matching index may be
            // returned.
            var lo = 0
            var hi = array.size - 1
            while (lo <= hi) {
                // ushr binds looser than +, so this is (hi + lo) ushr 1; the unsigned shift keeps
                // mid non-negative even if the sum overflows.
                val mid = hi + lo ushr 1
                if (value > array[mid]) {
                    lo = mid + 1
                } else {
                    if (value >= array[mid]) {
                        return mid
                    }
                    hi = mid - 1
                }
            }
            // Encodes the insertion point. For example, [1, 3, 5] searched for 4 ends with lo = 2
            // and returns -3.
            return -(lo + 1) // Not found.
        }

        @JvmStatic
        fun j(index: Int, size: Int, desc: String): String {
            // Assumes the caller already found index out of range.
            if (index < 0) {
                return androidx.compose.foundation.n.m("%s (%s) must not be negative", desc, index)
            } else if (size < 0) { // index >= 0
                throw IllegalArgumentException("negative size: $size")
            } else { // index > size
                return androidx.compose.foundation.n.m(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            }
        }

        /** Collects this flow into a state that starts with the flow's current value. */
        @JvmStatic
        @Composable
        fun <T> StateFlow<T>.w(): MutableState<T> {
            // Unkeyed, so the value is read only on first composition.
            val initialValue: () -> T = remember { { value } }
            val producer: suspend (MutableState<T>) -> Unit = remember(this) {
                { state -> collect { state.value = it } }
            }
            // Unkeyed: a new flow instance keeps this state and overwrites it once collection
            // restarts.
            val state = remember { mutableStateOf(initialValue(), structuralEqualityPolicy()) }
            val effect: suspend CoroutineScope.() -> Unit = remember(producer) { { producer(state) } }
            // Keyed on the flow, so swapping flows cancels the old collection.
            LaunchedEffect(this, effect)

            return state
        }

        /**
         * Builds the ACH mandate text, prefixed with the microdeposit notice when requested.
         */
        @JvmStatic
        fun l(
            merchantName: String,
            isMicrodeposits: Boolean,
            isSaveFlow: Boolean,
            isLinkSignup: Boolean,
            isInstantDebits: Boolean
        ): ResolvableString {
            // The target of the terms link depends on isLinkSignup.
            val achUrl = if (isLinkSignup) {
                "https://link.com/terms/ach-authorization"
            } else {
                "https://stripe.com/ach-payments/authorization"
            }

            // Turns the <terms> tags in the resource text into a link.
            val replacements = listOf(
                Replace("<terms>", "<a href=\"$achUrl\">"),
                Replace("</terms>", "</a>")
            )

            // The save text takes the merchant name; the continue text takes no arguments.
            val achMandate: ResolvableString = if (isSaveFlow || isInstantDebits) {
                androidx.activity.J.F(R.string.stripe_paymentsheet_ach_save_mandate, arrayOf<Any>(merchantName), replacements)
            } else {
                androidx.activity.J.F(R.string.stripe_paymentsheet_ach_continue_mandate, arrayOf<Any>(), replacements)
            }

            val microdeposits: IdentifierResolvableString? = if (isMicrodeposits) {
                androidx.activity.J.F(
                    R.string.stripe_paymentsheet_microdeposit,
                    arrayOf<Any>(merchantName),
                    emptyList()
                )
            } else {
                null
            }

            microdeposits?.let { microdepositsText ->
                val space: StaticResolvableString = androidx.activity.J.A(" ")
                val concatenatedMicroDepositsString = ConcatenatedResolvableString(microdepositsText, space)

                // The result is the microdeposit notice, a space, then the mandate.
                return ConcatenatedResolvableString(concatenatedMicroDepositsString, achMandate)
            }

            return achMandate
        }

        @JvmStatic
        fun n(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun p(
            expression: Boolean,
            errorMessageTemplate: String,
            arg: Any?
        ) {
            if (!expression) {
                throw IllegalArgumentException(androidx.compose.foundation.n.m(errorMessageTemplate, arg))
            }
        }

        @JvmStatic
        fun y(fileSystem: coil.disk.c, directory: okio.C) {
            // A missing directory is ignored silently.
            val files = try { fileSystem.h(directory) } catch (e: FileNotFoundException) { return }

            var firstException: IOException? = null
            for (entry in files) {
                try {
                    val metadata = fileSystem.i(entry)
                    // Entries with metadata.b set are recursed into before e is called on them.
                    if (metadata.b) y(fileSystem, entry)

                    fileSystem.e(entry)
                } catch (e: IOException) {
                    // Keeps going after a failure. Only the first IOException is rethrown, and
                    // later ones are dropped.
                    if (firstException == null) firstException = e
                }
            }
            if (firstException != null) throw firstException
        }

    override fun e(fraction: Float, startValue: Number, endValue: Number): Any {
        val start = startValue as Int
        val end = endValue as Int
        // Both values must be Int, or the cast throws. toInt() truncates, so 0.5 between 0 and 5
        // gives 2.
        return (fraction * (end - start) + start).toInt()
    }
class k(@JvmField val a_4: Int) : androidx.compose.ui.text.font.A, Clock,
    com.nineoldandroids.animation.k, SharingStarted {
 * The constructor value a_4 selects behaviour in c() and toString(); every other member ignores
 * it.
import androidx.work.Clock
    override fun currentTimeMillis(): Long {
        return java.lang.System.currentTimeMillis()
    }

