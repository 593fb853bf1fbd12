/*
 * Collects standalone helpers on one object: text and list utilities, sRGB colour blending,
 * first-element lookups on flows, byte copies between buffers, HTTP content-type and UTF-8 checks,
 * and a text encoder that packs three small values into two bytes. Most helpers stand alone. The
 * encoder is the one chain: c reads input characters, encodeChar turns each into one to several
 * values, encodeTriplet packs each full group of three, and encodeRemaining settles the leftover
 * values at the end. blendColors depends on srgbToLinear and linearToSrgb, and binarySearchSorted
 * orders elements through compareNullable. The object also implements several callback interfaces
 * with minimal bodies.
 */
package androidx.appcompat.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.manager.LifecycleListener
import com.microsoft.clarity.models.display.common.ImageSize
import com.razorpay.ValidateVpaCallback

import io.ktor.utils.io.core.InsufficientSpaceException
import io.reactivex.rxjava3.exceptions.ProtocolViolationException

import java.io.EOFException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Collections

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.serialization.SerializationException

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONArray
import org.json.JSONObject

/**
 * Library helpers R8 merged into androidx.appcompat.widget.j (coroutines flow, okio, compose,
 * Clarity, ktor, material elevation ...). Nothing in the tree calls them and most of their obfuscated
 * library types have no public counterpart, so this file stays out of the build; the app part
 * (C, l0, showErrorDialog) is in j.kt.
 */
object jLib : androidx.window.core.Logger, ch.qos.logback.core.pattern.util.IEscapeUtil, com.bumptech.glide.manager.Lifecycle,
  com.google.zxing.datamatrix.encoder.c, ValidateVpaCallback, com.squareup.picasso.Callback,
  com.google.gson.internal.ObjectConstructor<Any> {

  /**
   * One object, compared only by identity (===), that firstElement and firstMatching put in their
   * holder first, so a collected null can be told apart from nothing having been collected.
   */
  val NULL_SENTINEL = com.airbnb.lottie.animation.content.b("NULL")

  /**
   * throwIfFailed is the counterpart: when it gets a value of this wrapper type, it throws that
   * value's a field.
   */
  fun wrapFailure(exception: Throwable): kotlin.l.a {
    return kotlin.l.a(exception)
  }

  /**
   * Returns the flow unchanged when it is already a d0, or when it is already a b built with the
   * very same key selector and equivalence objects from g. Any other flow is wrapped once, so
   * calling this again on the result adds no second wrapper.
   */
  fun toDistinctFlow(flow: kotlinx.coroutines.flow.c): kotlinx.coroutines.flow.c {
    if (flow is kotlinx.coroutines.flow.d0) {
      return flow
    }
    // Both objects are read from g, so the identity checks below match a wrapper made by an
    // earlier call.
    val keySelector = kotlinx.coroutines.flow.g.a_4
    val areEquivalent = kotlinx.coroutines.flow.g.b_4
    if (flow is kotlinx.coroutines.flow.b<*>) {
      if (flow.b_4 === keySelector && flow.c === areEquivalent) {
        return flow
      }
    }
    return kotlinx.coroutines.flow.b(flow)
  }

  /**
   * An exact match wins first, and without ignoreCase nothing else is tried. Example: 'a' and 'A'
   * give false when ignoreCase is false, and true when it is true because both upper-case to 'A'.
   * The lower-case comparison of the upper-case forms catches letters whose upper-case forms
   * differ but fold to one lower case.
   */
  fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {

    if (first == second) {
      return true
    } else if (!ignoreCase) {
      return false
    } else {
      val upper1: Char = Character.toUpperCase(first)

      val upper2: Char = Character.toUpperCase(second)
      return if (upper1 == upper2) true else Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
    }
  }

  /**
   * Equal colours return at once. Otherwise each ARGB channel is taken as 0..1. Red, green and
   * blue are decoded from sRGB to linear before mixing and encoded again afterwards, so the blend
   * is done in linear light.
   */
  fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    if (startColor == endColor) {
      return startColor
    } else {
      // Alpha is mixed as it is, with no gamma step.
      val startAlpha: Float = (startColor shr 24 and 0xff) / 255.0f
      val startRed: Float = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
      val startGreen: Float = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
      val startBlue: Float = srgbToLinear((startColor and 0xff) / 255.0f)
      val endRed: Float = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
      val endGreen: Float = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
      val endBlue: Float = srgbToLinear((endColor and 0xff) / 255.0f)

      // Each d.b call gets the end value, the start value, the fraction and the start value again.
      // The red, green and blue results are linear values, which are encoded back to sRGB below.
      val alpha: Float = androidx.appcompat.graphics.drawable.d.b((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
      val red: Float = androidx.appcompat.graphics.drawable.d.b(endRed, startRed, fraction, startRed)
      val green: Float = androidx.appcompat.graphics.drawable.d.b(endGreen, startGreen, fraction, startGreen)
      val blue: Float = androidx.appcompat.graphics.drawable.d.b(endBlue, startBlue, fraction, startBlue)

      val redOut = linearToSrgb(red) * 255.0f
      val greenOut = linearToSrgb(green) * 255.0f
      val blueOut = linearToSrgb(blue) * 255.0f
      // Alpha is rounded into the top byte. For example, alpha 1.0 gives 255 shl 24, a negative
      // Int with top byte FF.
      return Math.round(alpha * 255.0f) shl 24 or
        (Math.round(redOut) shl 16) or
        (Math.round(greenOut) shl 8) or
        Math.round(blueOut)
    }
  }

  /**
   * A separator is added before every element after the first, including the element just past the
   * limit, whose text is then skipped. Example: [a, b, c] with limit 2: count 1 adds "a", count 2
   * adds ", b", count 3 adds ", " and breaks, and since 3 > 2 "..." follows, giving "a, b, ...". A
   * negative limit means no cut.
   */
  fun joinToString(
    list: ArrayList<*>,
    separator: String = ", ",
    prefix: String = "",
    postfix: String = "",
    limit: Int = -1,
    truncated: String = "...",
    transform: ((Any?) -> CharSequence)? = null
  ): String {
    val builder = StringBuilder()
    builder.append(prefix)
    var count = 0
    for (index in 0 until list.size) {
      val element = list[index]
      count++
      if (count > 1) builder.append(separator)
      if (limit < 0 || count <= limit) {
        if (transform != null) builder.append(transform(element))
        else {
          // A null element goes to StringBuilder.append as a CharSequence, which writes "null".
          if (element == null || element is CharSequence) builder.append(element as CharSequence?)
          else if (element is Char) builder.append(element)
          else builder.append(element.toString())
        }
      } else break
    }
    if (limit >= 0 && count > limit) builder.append(truncated)
    builder.append(postfix)
    return builder.toString()
  }

  /**
   * The collector is built from the holder. Collection can end early with an AbortFlowException,
   * which is swallowed only when its a is this collector, so an abort from another collector still
   * propagates. If the holder still holds the sentinel afterwards, no element arrived and
   * NoSuchElementException is thrown.
   */
  suspend fun firstElement(flow: kotlinx.coroutines.flow.c): Any? {
    val holder = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    holder.element = NULL_SENTINEL
    val collector = kotlinx.coroutines.flow.l(holder)
    try {
      flow.a(collector)
    } catch (e: AbortFlowException) {
      if (e.a !== collector) throw e
    }
    if (holder.element === NULL_SENTINEL) {
      throw NoSuchElementException("Expected at least one element")
    }
    return holder.element
  }

  /**
   * Works like firstElement, but the collector also gets the predicate, and the error message
   * names that predicate.
   */
  suspend fun firstMatching(flow: kotlinx.coroutines.flow.d0, predicate: suspend (Any?) -> Boolean): Any? {
    val holder = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    holder.element = NULL_SENTINEL
    val collector = kotlinx.coroutines.flow.m(predicate, holder)
    try {
      flow.a(collector)
    } catch (e: AbortFlowException) {
      if (e.a !== collector) throw e
    }
    if (holder.element === NULL_SENTINEL) {
      throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    }
    return holder.element
  }

  /**
   * An empty collection gives 0..-1, an empty range.
   */
  fun indicesOf(collection: Collection<*>): IntRange {
    return IntRange(0, collection.size - 1)
  }

  /**
   * -1 for an empty list.
   */
  inline val <T> List<T>.lastIndex: Int
    get() = this.size - 1

  /**
   * nextSpanTransition returns the limit (the text length) when no span of clazz starts or ends
   * after the start. Any smaller result means such a span exists, and an empty text gives false.
   */
  fun hasSpan(spanned: Spanned, clazz: Class<*>?): Boolean {
    return spanned.nextSpanTransition(-1, spanned.length, clazz) != spanned.length
  }

  /**
   * Adds up the element hashes, with null counting as 0. The sum therefore does not depend on
   * iteration order, as Set.hashCode requires, and overflow simply wraps.
   */
  fun hashCodeOfSet(set: Set<*>): Int {
    var h = 0
    val i = set.iterator()
    while (i.hasNext()) {
      val obj = i.next()
      h += if (obj != null) obj.hashCode() else 0
    }
    return h
  }

  fun indexOutOfBounds(length: Int, arrayLength: Int): IndexOutOfBoundsException {
    return IndexOutOfBoundsException("0 (offset) + $length (length) > $arrayLength (array.length)")
  }

  fun relayoutNode(node: androidx.compose.ui.node.a0) {
    androidx.compose.ui.node.k.d(node, 2).i1()
  }

  fun requestLayout(node: androidx.compose.ui.node.a0) {
    androidx.compose.ui.node.k.e(node).G()
  }

  /**
   * Reads at most 64 bytes: source.b, capped at 64, is the count passed to f. At most 16 code
   * points are then checked. A non-whitespace ISO control code point gives false, and an
   * EOFException while reading also gives false, so a long body is judged only by its start.
   */
  fun isProbablyUtf8(source: okio.e): Boolean {
    try {
      val prefix = okio.e()
      val byteCount = source.b
      source.f(0L, if (byteCount > 64L) 64L else byteCount, prefix)
      for (i in 0..15) {
        if (prefix.I()) return true
        val codePoint = prefix.L()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
      }
      return true
    } catch (e: EOFException) {
      return false
    }
  }

  /**
   * No arguments give emptyList(). Otherwise the result is an asList view backed by the vararg
   * array.
   */
  fun listOfElements(vararg elements: Any?): List<Any?> {
    return if (elements.size > 0) elements.asList() else emptyList()
  }

  /**
   * First keeps, in map order, the entries whose value is a non-null e with both b and c false. A
   * value of another type fails the cast. The predicate is then applied to the surviving keys, so
   * it must be non-null whenever any entry survives.
   */
  fun filterKeys(map: LinkedHashMap<String?, Any?>, predicate: ((String?) -> Boolean)?): ArrayList<String?> {
    val filtered = LinkedHashMap<String?, Any?>()
    for (entry in map.entries) {
      val navArgument = entry.value as androidx.navigation.e?
      if (navArgument != null && !navArgument.b && !navArgument.c) {
        filtered[entry.key] = entry.value
      }
    }
    val list2 = ArrayList<String?>()
    for (key in filtered.keys) {
      if (predicate!!.invoke(key)) {
        list2.add(key)
      }
    }
    return list2
  }

  fun arrayListOf(vararg elements: Any?): ArrayList<Any?> {
    return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
  }

  fun produceByteChannel(
    channel: io.ktor.utils.io.w,
    context: kotlin.coroutines.g,
    length: Long?,
    listener: kotlin.jvm.functions.Function3
  ): io.ktor.utils.io.h {
    return io.ktor.utils.io.c0.c(kotlinx.coroutines.e1.a, context, true, io.ktor.client.utils.a(length, channel, listener, null)).b
  }

  /**
   * Chooses one of four cases by the subtype of input. The a_2 case and the fallback both return
   * input itself. The c and d cases pass a fresh copy target to f0.u and return a new b built from
   * input and that copy.
   */
  suspend fun copyContentToChannel(
    input: io.ktor.http.content.a,
    channel: io.ktor.utils.io.a
  ): Any {
    return if (input is io.ktor.http.content.a.a_2) {
      val bytes = input.e()
      androidx.browser.customtabs.a.e0(channel, bytes)
      androidx.browser.customtabs.a.w(channel)
      input
    } else if (input is io.ktor.http.content.a.c) {
      val copy = androidx.compose.ui.graphics.d0.g()
      androidx.activity.f0.u(input.e(), channel, copy)
      io.ktor.client.features.logging.b(input, copy)
    } else if (input is io.ktor.http.content.a.d) {
      val copy = androidx.compose.ui.graphics.d0.g()
      androidx.activity.f0.u(
        io.ktor.utils.io.c0.c(
          kotlinx.coroutines.e1.a, kotlinx.coroutines.t0.b_4, false,
          io.ktor.client.features.logging.m(input, null)
        ).b,
        channel,
        copy
      )
      io.ktor.client.features.logging.b(input, copy)
    } else {
      androidx.browser.customtabs.a.w(channel)
      input
    }
  }

  /**
   * Works only when a connection exists and no hint is already set. It walks up the parents while
   * they are Views and takes the hint from the first y1. The walk ends at the first parent that is
   * not a View.
   */
  fun setHintFromParent(view: View, info: EditorInfo, connection: InputConnection?) {
    if (connection != null) {
      if (info.hintText == null) {
        var p = view.parent
        while (true) {
          if (p !is View) {
            break
          }
          if (p is y1) {
            info.hintText = p.a()
            break
          }
          p = p.parent
        }
      }
    }
  }

  /**
   * Size 0 gives a shared empty list and size 1 gives an immutable singleton. Larger lists are
   * returned as the same instance, not a copy.
   */
  fun ofAtMostOne(list: List<Any?>): List<Any?> {
    return when (list.size) {
      0 -> emptyList()
      1 -> singletonListOf(list[0])
      else -> list
    }
  }

  /**
   * The readable count is state.c minus the read position. It is checked before anything is
   * copied, so a short buffer throws and moves nothing. Example: b = 4, c = 10, length 8 gives 6 <
   * 8, so EOFException.
   */
  fun readBytesInto(
    buffer: io.ktor.utils.io.core.internal.a,
    destination: ByteArray,
    offset: Int,
    length: Int
  ) {
    val state = buffer.b_4
    val readPosition = state.b
    if (state.c - readPosition < length) {
      throw EOFException("Not enough bytes to read a byte array of size $length.")
    }
    val memory: ByteBuffer = buffer.a_4
    // A writable array-backed buffer is copied with arraycopy. Otherwise a duplicate is read, so
    // the original ByteBuffer's position stays where it was.
    if (memory.hasArray() && !memory.isReadOnly) {
      System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
    } else {
      memory.duplicate().get(destination, offset, length)
    }
    buffer.e(length)
  }

  /**
   * A null class throws NullPointerException. The error is handed to RxJavaPlugins.onError, not
   * thrown to the caller.
   */
  fun reportInvalidSubscription(clazz: Class<*>?) {
    val name: String? = clazz!!.name
    io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(
      ProtocolViolationException(
        "It is not allowed to subscribe with a(n) $name multiple times. " +
          "Please create a fresh instance of $name and subscribe that to the target source instead."
      )
    )
  }

  /**
   * Lowers the last digit in output.n (index o - 1) while rest stays below distance - unit, and
   * stops when one more step would overshoot by more than the current gap. It returns false when a
   * step toward distance + unit would be just as close. Example: distance 100, unit 1, tenKappa
   * 10, unsafeInterval 200, rest 80: two decrements give rest 100, the next step (110) is not
   * closer to 101, and 2 <= 100 <= 196 gives true.
   */
  fun seekRangeBoundary(
    output: com.bugsnag.android.repackaged.dslplatform.json.i,
    distance: Long,
    unsafeInterval: Long,
    rest: Long,
    tenKappa: Long,
    unit: Long
  ): Boolean {
    var rest = rest
    val smallDistance = distance - unit
    val bigDistance = distance + unit
    while (rest < smallDistance && unsafeInterval - rest >= tenKappa) {
      val next = rest + tenKappa
      if (next >= smallDistance && smallDistance - rest < next - smallDistance) {
        break
      }
      output.n[output.o - 1]--
      rest = next
    }
    if (rest < bigDistance && unsafeInterval - rest >= tenKappa) {
      val next = rest + tenKappa
      if (next < bigDistance || bigDistance - rest > next - bigDistance) {
        return false
      }
    }
    return 2L * unit <= rest && rest <= unsafeInterval - 4L * unit
  }

  fun defaultSpring(value: Float) =
    androidx.compose.animation.core.b(value, androidx.compose.animation.core.g1.a_4, 0.01f)

  /**
   * A null lookup result becomes a SerializationException naming the class from t(type).b().
   */
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun getSerializerOrThrow(module: androidx.compose.ui.modifier.f, type: kotlin.reflect.l): kotlinx.serialization.b {

    val serializer = androidx.compose.ui.input.key.c.a0(module, type, true)
    if (serializer == null) {
      val kClass = com.payu.socketverification.util.a.t(type)
      throw SerializationException(
        "Serializer for class '" + kClass.b() + "' is not found.\n" + "Mark the class as @Serializable or provide the serializer explicitly."
      )
    }

    return serializer
  }

  /**
   * Backgrounds that are not an h are left untouched.
   */
  fun setBackgroundElevation(view: View, elevation: Float) {
    val background: Drawable? = view.background
    if (background is com.google.android.material.shape.h) {
      background.m(elevation)
    }
  }

  fun refreshElevation(view: View) {
    val background: Drawable? = view.background
    if (background is com.google.android.material.shape.h) {
      updateParentElevation(view, background)
    }
  }

  /**
   * Works only when the state's b exists and its a_4 is true. It adds i0.i.i of every View
   * ancestor, for example 4 and 2 give 6. It writes state.m and calls w() only when the sum
   * changed, so an unchanged value costs nothing.
   */
  fun updateParentElevation(
    view: View,
    materialShapeDrawable: com.google.android.material.shape.h
  ) {
    val materialShapeDrawableState = materialShapeDrawable.a_4

    val shadowCompatibilityMode = materialShapeDrawableState.b

    if (shadowCompatibilityMode != null && shadowCompatibilityMode.a_4) {
      var parentElevation = 0.0f
      var p: ViewParent? = view.parent
      while (p is View) {
        parentElevation += androidx.core.view.i0.i.i(p)
        p = p.getParent()
      }
      val state = materialShapeDrawable.a_4
      if (state.m != parentElevation) {
        state.m = parentElevation
        materialShapeDrawable.w()
      }
    }
  }

  fun createFont(resId: Int, weight: androidx.compose.ui.text.font.z): androidx.compose.ui.text.font.h0 {
    return androidx.compose.ui.text.font.h0(resId, weight, 0, androidx.compose.ui.text.font.y(), 0)
  }

  /**
   * Capacity matches the argument count, and null values are kept.
   */
  fun listOfValues(vararg values: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>(values.size)
    for (value in values) {
      list.add(value)
    }
    return list
  }

  /**
   * A job is launched in scope with the context from sharingConfig.b. The returned t pairs the
   * state with that job.
   */
  fun buildChannelFlow(
    upstream: kotlinx.coroutines.flow.u,
    scope: kotlinx.coroutines.internal.d,
    started: kotlinx.coroutines.flow.c0,
    initialValue: Float?
  ): kotlinx.coroutines.flow.t<*> {
    // Fuse with the upstream channel flow when its operators can be dropped
    val sharingConfig = if (upstream is kotlinx.coroutines.flow.internal.e<*>) {
      val dropped = upstream.h()
      if (dropped != null) {
        kotlinx.coroutines.flow.y(upstream.a, dropped)
      } else {
        kotlinx.coroutines.flow.y(EmptyCoroutineContext, upstream)
      }
    } else {
      kotlinx.coroutines.flow.y(EmptyCoroutineContext, upstream)
    }
    val state = com.payu.custombrowser.util.c.c(initialValue)
    val upstreamFlow = sharingConfig.a
    // Only the started value z.a.a gets DEFAULT. Every other value gets UNDISPATCHED.
    val start = if (started == kotlinx.coroutines.flow.z.a.a) kotlinx.coroutines.h0.DEFAULT else kotlinx.coroutines.h0.UNDISPATCHED
    val block = kotlinx.coroutines.flow.p(started, upstreamFlow, state, initialValue, null)
    val job = kotlinx.coroutines.f.c(scope, sharingConfig.b, start, block)
    return kotlinx.coroutines.flow.t(state, job)
  }

  /**
   * Masking with 0xff prints negative bytes as their unsigned value, with no padding. Example:
   * byte -96 gives 160, then "a0", and 10 gives "a".
   */
  fun throwUnsupportedByte(value: Byte) {
    checkRadix2(16)
    val hexString =
      Integer.toString(value.toInt() and 0xff, 16)
    val take: String = hexString.take(2)
    throw IllegalStateException(("Unsupported byte code, first byte is 0x" + take).toString())
  }

  fun mutableListOf(vararg elements: Any?): ArrayList<Any?> {
    return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
  }

  /**
   * Each pass narrows bb's limit to what fits, min(remaining, head.b_4.a - head.b_4.c), so f0.S
   * writes only that much. The limit is restored after every pass. Later heads come from b.B given
   * the previous head, and finally passes the last head to b.i even if writing throws.
   */
  fun writeByteBuffer(packet: io.ktor.utils.io.core.i, bb: ByteBuffer) {
    val limit = bb.limit()
    var head = com.facebook.internal.security.b.B(packet, 1, null)
    try {
      while (true) {
        val min: Int = minOf(bb.remaining(), head.b_4.a - head.b_4.c)
        bb.limit(bb.position() + min)
        androidx.activity.f0.S(head, bb)
        bb.limit(limit)
        if (!bb.hasRemaining()) {
          return
        }
        head = com.facebook.internal.security.b.B(packet, 1, head)
      }
    } finally {
      com.facebook.internal.security.b.i(packet, head)
    }
  }

  /**
   * Classic binary search. A miss returns -(insertion point + 1), and nulls sort first through
   * compareNullable. Example: [1, 3, 5] with key 4: mid 1 (3 < 4) sets low to 2, mid 2 (5 > 4)
   * sets high to 1, and the result is -3.
   */
  fun binarySearchSorted(list: ArrayList<*>, key: Comparable<*>?): Int {
    val toIndex = list.size
    val size = list.size
    if (toIndex < 0) {
      throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
    }
    if (toIndex > size) {
      throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
    var low = 0
    var high = toIndex - 1
    while (low <= high) {
      val mid = (low + high) ushr 1
      val midVal = list[mid] as Comparable<*>?
      val compare = compareNullable(midVal, key)
      if (compare < 0) {
        low = mid + 1
      } else if (compare > 0) {
        high = mid - 1
      } else {
        return mid
      }
    }
    return -(low + 1)
  }

  /**
   * Copies from the source's read position to the destination's write position. After that,
   * e(length) advances the source and b(length) advances the destination, the same calls
   * readBytesInto and writeBytes make after reading and writing.
   */
  fun transferFromPacket(
    destination: io.ktor.utils.io.core.internal.a,
    source: io.ktor.utils.io.core.e,
    length: Int
  ) {
    require(length >= 0) { "length shouldn't be negative: $length" }
    val sourceState = source.b_4
    val readPosition = sourceState.b
    require(length <= sourceState.c - readPosition) {
      "length shouldn't be greater than the source read remaining: $length > ${sourceState.c - sourceState.b}"
    }
    val destinationState = destination.b_4
    val writePosition = destinationState.c
    val writeRemaining: Int = destinationState.a - writePosition
    require(length <= writeRemaining) {
      "length shouldn't be greater than the destination write remaining space: $length > ${destinationState.a - destinationState.c}"
    }
    if (writeRemaining < length) {
      throw InsufficientSpaceException(
        "buffer readable content",
        length,
        writeRemaining
      )
    }
    io.ktor.utils.io.bits.b.a(
      source.a_4, destination.a_4,
      readPosition, length, writePosition
    )
    source.e(length)
    destination.b(length)
  }

  /**
   * Throws when e is already set. Otherwise it calls h(), sets d_3 and returns the same builder
   * instance.
   */
  fun buildList(builder: kotlin.collections.builders.a): kotlin.collections.builders.a {
    if (builder.e != null) {
      throw IllegalStateException()
    }
    builder.h()

    builder.d_3 = true
    return builder
  }

  /**
   * The free space is b_4.a minus the write position, and it is checked before anything is
   * written. Example: a = 16 and c = 10 leave 6, so a length of 8 throws. slice() makes index 0 of
   * buf2 correspond to offset in source.
   */
  fun writeBytes(buffer: io.ktor.utils.io.core.internal.a, source: ByteArray, offset: Int, length: Int) {
    val writePosition = buffer.b_4.c
    val remaining: Int = buffer.b_4.a - writePosition
    if (remaining < length) {
      throw InsufficientSpaceException(
        "byte array",
        length,
        remaining
      )
    } else {
      val wrapped = ByteBuffer.wrap(source, offset, length)
      val buf2 = wrapped.slice().order(ByteOrder.BIG_ENDIAN)
      io.ktor.utils.io.bits.b.a(buf2, buffer.a_4, 0, length, writePosition)
    }
    buffer.b(length)
  }

  /**
   * Packs three values as 1600*v0 + 40*v1 + v2 + 1 into two chars. Example: A, B, C (14, 15, 16
   * from encodeChar) give 23017, so 89 and 233. Values up to 39 keep the sum at or below 64000,
   * which fits in two bytes. The three values are then removed from the front.
   */
  fun encodeTriplet(context: com.google.zxing.datamatrix.encoder.d, builder: StringBuilder) {
    val value = builder[1].code * 40 + builder[0].code * 1600 + builder[2].code + 1
    val high = (value / 256).toChar()
    val low = (value % 256).toChar()
    val res = charArrayOf(high, low)
    val valueOf = String(res)
    context.e.append(valueOf)
    builder.delete(0, 3)
  }

  /**
   * Character.MIN_RADIX..MAX_RADIX is 2..36.
   */
  fun checkRadix2(radix: Int) {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
      throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
  }

  /**
   * A null type stays null and pairs with UTF-8. A type without a charset gets "; charset=utf-8"
   * appended and is parsed again, so "text/plain" becomes "text/plain; charset=utf-8". A declared
   * charset is returned with the type unchanged.
   */
  fun parseContentType(type: MediaType?): Pair<Charset, MediaType?> {
    var charset: Charset = Charsets.UTF_8

    var capturedType = type
    if (capturedType != null) {
      val resolved = capturedType.charset()

      if (resolved == null)
        capturedType = "$capturedType; charset=utf-8".toMediaTypeOrNull()
      else
        charset = resolved
    }

    return Pair(charset, capturedType)
  }

  suspend fun collectFlow(
    flow: kotlinx.coroutines.flow.c,
    action: suspend (Any?) -> Unit
  ) {
    val transform = kotlinx.coroutines.flow.j(action, null)
    kotlinx.coroutines.flow.internal.i(transform, flow, EmptyCoroutineContext, -2, kotlinx.coroutines.channels.c.SUSPEND)
      .e(EmptyCoroutineContext, 0, kotlinx.coroutines.channels.c.SUSPEND)
      .a(kotlinx.coroutines.flow.internal.m.a)
  }

  /**
   * An empty selector list fails require. compareBy orders by the first selector and uses the
   * later ones only to break ties.
   */
  fun compareByFunctions(vararg selectors: (Any?) -> Comparable<*>?): Comparator<Any?> {
    require(selectors.isNotEmpty())
    return compareBy(*selectors)
  }

  /**
   * Type 1 gives e. Type 0 and every other value give l.
   */
  fun shapeForType(type: Int): androidx.compose.foundation.lazy.layout.o {
    return when (type) {
      0 -> com.google.android.material.shape.l()
      1 -> com.google.android.material.shape.e()
      else -> com.google.android.material.shape.l()
    }
  }

  /**
   * Returns how many values were appended. A space gives 3, digits give 4..13, and A-Z give
   * 14..39, one value each. Other ASCII characters get a set prefix (0, 1 or 2) plus an offset
   * value, for example '.' gives 1 then 13, and 'a' gives 2 then 1. Characters above 127 are
   * prefixed, then c - 128 is encoded recursively, so char 193 takes 2 + 1 = 3 values.
   */
  fun encodeChar(c: Char, builder: StringBuilder): Int {
    val count = if (c == ' ') {
      builder.append('\u0003')
      1
    } else if (c in '0'..'9') {
      builder.append((c.code - 48 + 4).toChar())
      1
    } else if (c in 'A'..'Z') {
      builder.append((c.code - 65 + 14).toChar())
      1
    } else if (c < ' ') {
      builder.append('\u0000')
      builder.append(c)
      2
    } else if (c <= '/') {
      builder.append('\u0001')
      builder.append((c.code - 33).toChar())
      2
    } else if (c <= '@') {
      builder.append('\u0001')
      builder.append((c.code - 58 + 15).toChar())
      2
    } else if (c <= '_') {
      builder.append('\u0001')
      builder.append((c.code - 91 + 22).toChar())
      2
    } else if (c <= '\u007f') {
      builder.append('\u0002')
      builder.append((c.code - 96).toChar())
      2
    } else {
      builder.append("\u0001\u001e") // Shift 2 and Upper Shift for extended characters
      2 + encodeChar((c.code - 128).toChar(), builder)
    }
    return count
  }

  /**
   * Each full triplet will take two octets, and the remainder of length / 3 leaves 0, 1 or 2
   * values over. Example: 7 values give 4 octets and 1 value left. Two leftovers are padded with a
   * 0 to fill a triplet. One leftover is accepted only when exactly one octet remains, and f_3
   * then steps back one so that character counts as unread. Every other single-leftover case
   * throws.
   */
  fun encodeRemaining(context: com.google.zxing.datamatrix.encoder.d, builder: StringBuilder) {
    val availableInCurrentC40 = 2 * (builder.length / 3)
    val unwrittenCharacters = builder.length % 3
    val endOfSymbolReached: Int = context.a() + availableInCurrentC40

    context.d(endOfSymbolReached)
    val octetsLeftInSymbol: Int = context.h.b - endOfSymbolReached
    if (unwrittenCharacters == 2) {
      builder.append('\u0000') //Shift 1
      while (builder.length >= 3) {
        encodeTriplet(context, builder)
      }
      if (context.c()) {
        context.e('\u00FE') //Unlatch (254)
      }
    } else if (octetsLeftInSymbol == 1 && unwrittenCharacters == 1) {
      while (builder.length >= 3) {
        encodeTriplet(context, builder)
      }
      if (context.c()) {
        context.e('\u00FE') //Unlatch (254)
      }
      context.f_3 -= 1
    } else if (unwrittenCharacters == 0) {
      while (builder.length >= 3) {
        encodeTriplet(context, builder)
      }
      if (octetsLeftInSymbol > 0 || context.c()) {
        context.e('\u00FE') //Unlatch (254)
      }
    } else {
      throw IllegalStateException("Unexpected case. Please report!")
    }
    // Also reset by c when it stops at a triplet boundary.
    context.g_3 = 0
  }

  /**
   * y is masked so a negative y does not spread its sign into the high half. Example: x = 1, y =
   * -1 gives 0x00000001FFFFFFFF.
   */
  fun packLongs(x: Int, y: Int): Long {
    return x.toLong() shl 32 or (y.toLong() and 0xffffffffL)
  }

  /**
   * The union also covers the no-break space U+00A0, which isSpaceChar accepts and isWhitespace
   * rejects.
   */
  fun isWhitespaceOrSpace(c: Char): Boolean {
    return Character.isWhitespace(c) || Character.isSpaceChar(c)
  }

  fun singletonListOf(element: Any?): List<Any?> {
    return Collections.singletonList<Any?>(element)
  }

  fun throwMalformedCodePoint(codePoint: Int) {
    throw IllegalArgumentException("Malformed code-point " + Integer.toHexString(codePoint) + " found")
  }

  fun srgbToLinear(value: Float): Float {
    if (value <= 0.04045f) {
      return value / 12.92f
    }
    // sRGB decoding: values up to 0.04045 are divided by 12.92, and larger ones become ((v +
    // 0.055) / 1.055)^2.4. Example: 0.5 gives about 0.214.
    return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316)
      .toFloat()
  }

  fun linearToSrgb(value: Float): Float {
    if (value <= 0.0031308f) {
      return value * 12.92f
    }
    // The inverse, with exponent 1/2.4 as a float. Example: 0.214 gives about 0.5.
    return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
  }

  fun parseImageSize(imageBytes: ByteArray): ImageSize {
    val reader = androidx.constraintlayout.core.e(imageBytes)

    reader.d(8)
    reader.d(4)
    reader.d(4)
    // The three d calls run before the two c calls, whose results go to ImageSize in the order
    // read.
    return ImageSize(reader.c(), reader.c(), null)
  }

  fun escapeString(string: String): String {
    // Backslashes are escaped first so the backslashes added before quotes are not doubled. "\r\n"
    // is replaced before "\n" so one line break becomes one space, not two. Example: a"b CRLF c
    // gives a\"b c.
    return string.replace("\\", "\\\\")
      .replace("\"", "\\\"")
      .replace("\r\n", " ")
      .replace("\n", " ")
  }

  fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
  }

  /**
   * Keeps the key order of obj.keys(). Values are stored as get returns them, so nested JSON
   * objects and arrays stay unconverted.
   */
  fun jsonObjectToMap(obj: JSONObject): LinkedHashMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    val keys: Iterator<String> = obj.keys()
    while (keys.hasNext()) {
      val key: String = keys.next()
      val value: Any = obj.get(key)
      map[key] = value
    }
    return map
  }

  fun throwIfFailed(value: Any?) {
    if (value is kotlin.l.a) {
      throw value.a
    }
  }

  /**
   * Null or empty input gives a shared empty set. Duplicates collapse, and first-seen order is
   * kept.
   */
  fun jsonArrayToSet(array: JSONArray?): Set<String> {
    if (array == null || array.length() == 0) {
      return emptySet()
    }
    val set: MutableSet<String> = LinkedHashSet<String>()
    for (i in 0 until array.length()) {
      val string: String = array.getString(i)
      set.add(string)
    }
    return set
  }

  /**
   * The template and args go to f0.F only when the check fails.
   */
  fun checkArgument(expression: Boolean, template: String, vararg args: Any?) {
    if (!expression) {
      throw IllegalArgumentException(androidx.activity.f0.F(template, *args))
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun compareNullable(comparable: Comparable<*>?, comparable1: Comparable<*>?): Int {
    if (comparable === comparable1) {
      return 0
    }
    if (comparable == null) {
      return -1
    }
    return if (comparable1 == null) {
      1
    } else (comparable as Comparable<Any>).compareTo(comparable1)
  }

  /**
   * c compares the result of w.S against this value, 1.
   */
  fun getBaseValue(): Int {
    return 1
  }

  /**
   * Reads one character per pass and advances f_3, then measures the octets that the finished
   * triplets would need. At the end of input, trailing characters whose values cannot complete a
   * triplet are removed from buffer and f_3 steps back for each one. Each backed-off character is
   * re-encoded into the discarded buffer2 only to learn its value count, and context.h is cleared.
   */
  override fun c(context: com.google.zxing.datamatrix.encoder.d) {
    val buffer = StringBuilder()
    while (context.c()) {
      val char = context.b()
      context.f_3++
      var encodedChar = encodeChar(char, buffer)
      val bytesAvailableBeforeTransition = buffer.length / 3 * 2
      val endOfSymbolReached = context.a() + bytesAvailableBeforeTransition
      context.d(endOfSymbolReached)
      val symbolRemainder = context.h.b - endOfSymbolReached
      if (!context.c()) {
        // End of input: back off characters that do not complete a triplet
        val buffer2 = StringBuilder()
        if (buffer.length % 3 == 2 && (symbolRemainder < 2 || symbolRemainder > 2)) {
          buffer.delete(buffer.length - encodedChar, buffer.length)
          context.f_3--
          encodedChar = encodeChar(context.b(), buffer2)
          context.h = null
        }
        while (buffer.length % 3 == 1 && (encodedChar <= 3 && symbolRemainder != 1 || encodedChar > 3)) {
          buffer.delete(buffer.length - encodedChar, buffer.length)
          context.f_3--
          encodedChar = encodeChar(context.b(), buffer2)
          context.h = null
        }
        break
      }
      // At a triplet boundary, encoding stops as soon as w.S no longer returns getBaseValue(), and
      // g_3 is reset first.
      if (buffer.length % 3 == 0 && androidx.compose.foundation.w.S(context.f_3, getBaseValue(), context.a) != getBaseValue()) {
        context.g_3 = 0
        break
      }
    }
    encodeRemaining(context, buffer)
  }

  /**
   * Forwards to android.util.Log.d.
   */
  override fun debug(tag: String, message: String) {
    Log.d(tag, message)
  }

  override fun onSuccess() {

  }

  /**
   * Calls onStart at once and keeps no reference, so removeListener has nothing to remove.
   */
  override fun addListener(listener: LifecycleListener) {
    listener.onStart()
  }

  override fun removeListener(listener: LifecycleListener) {

  }

  /**
   * Always writes a backslash before next. additionalEscapeChars and pointer are not consulted.
   */
  override fun escape(additionalEscapeChars: String?, buffer: StringBuffer, next: Char, pointer: Int) {
    buffer.append("\\")
    buffer.append(next)
  }

  /**
   * Returns a new h on every call.
   */
  override fun construct(): Any {
    return com.google.gson.internal.h<Any?, Any?>()
  }

  override fun onFailure() {

  }

  /**
   * Prints the stack trace. Success, failure and response callbacks do nothing.
   */
  override fun onError(e: Exception) {
    e.printStackTrace()
  }

  override fun onResponse(response: JSONObject?) {

  }
}
