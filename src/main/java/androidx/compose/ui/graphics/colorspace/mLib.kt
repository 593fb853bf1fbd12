// Library and older-screen parts of m.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.graphics.colorspace
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.core.view.i0
import androidx.core.widget.NestedScrollView
import com.valmerix.R
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.ModelRuleCallback
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
    androidx.compose.ui.graphics.colorspace.j,
    NestedScrollView.OnScrollChangeListener,
    com.facebook.appevents.internal.h.a,
    LoginClient.c,
    com.google.android.datatransport.runtime.synchronization.a.a<Any?>,
    androidx.core.view.accessibility.d,
    Deferred.DeferredHandler<Any>,
    Continuation<Any?, Any?> {
    /**
     * Loads model weights from the file, renames them through the mapping and applies a rule file
     * to each task in target; any failed stage leaves the model null, and then no task is touched.
     */
    override fun a(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<com.facebook.appevents.ml.c.b>

        // Model file layout: 4-byte little-endian header length, JSON header of tensor shapes,
        // then the little-endian float32 data of each tensor in sorted key order.
        var weights: HashMap<String, com.facebook.appevents.ml.a>? = null
        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ml.e::class.java)) {
            try {
                val stream = FileInputStream(file)
                // The byte array is sized from available(), and only that many bytes are parsed.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Fewer than 4 bytes leaves no header length, so weights stay null.
                if (available >= 4) {
                    val buffer = ByteBuffer.wrap(bytes, 0, 4)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val headerSize = buffer.int
                    // Tensor data starts after the length field and the header; a 100-byte header
                    // puts the first tensor at byte 104.
                    var offset = headerSize + 4
                    if (available >= offset) {
                        val headerData = String(bytes, 4, headerSize, Charsets.UTF_8)
                        val header = JSONObject(headerData)
                        val names = header.names()
                        val length = names.length()
                        val keys = arrayOfNulls<String>(length)
                        for (index in 0 until length) {
                            keys[index] = names.getString(index)
                        }
                        // Sorting fixes the read order, so the data must have been written in the
                        // same sorted key order.
                        if (length > 1) {
                            Arrays.sort(keys)
                        }
                        val values = HashMap<String, com.facebook.appevents.ml.a>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeArray = header.getJSONArray(key)
                            val shape = IntArray(shapeArray.length())
                            // Element count is the product of the shape: [3, 4] gives 12 floats,
                            // or 48 bytes. An empty shape gives a count of 1.
                            var count = 1
                            for (i in shape.indices) {
                                shape[i] = shapeArray.getInt(i)
                                count *= shape[i]
                            }
                            val byteCount = count * 4
                            val end = offset + byteCount
                            // A tensor running past the end of the file discards the whole map
                            // rather than keeping partial weights.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val constantBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            constantBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = com.facebook.appevents.ml.a(shape)
                            constantBuffer.asFloatBuffer().get(tensor.c, 0, count)
                            values[key] = tensor
                            // Tensors are packed back to back with no padding.
                            offset = end
                        }
                        if (complete) {
                            weights = values
                        }
                    }
                }
            } catch (th: Exception) {
            } catch (th: Throwable) {
                // Plain Exceptions are swallowed above, leaving weights null; other Throwables are
                // also passed to crashshield.a.a.
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.ml.e::class.java)
            }
        }

        var renamedWeights: HashMap<String, com.facebook.appevents.ml.a>? = null
        if (weights != null) {
            // mapping is null when crashshield.a.b reports the class, or when reading b.m throws.
            val mapping =
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ml.b::class.java)) {
                    try {
                        com.facebook.appevents.ml.b.m
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.ml.b::class.java)
                        null
                    }
                } else {
                    null
                }
            val values = HashMap<String, com.facebook.appevents.ml.a>()
            var complete = true
            for ((originalKey, value) in weights) {
                var key = originalKey
                // Keys absent from the mapping keep their own name; a key mapped to null drops the
                // whole renamed map.
                if (mapping!!.containsKey(originalKey)) {
                    val renamed = mapping[originalKey] as String?
                    if (renamed == null) {
                        complete = false
                        break
                    }
                    key = renamed
                }
                values[key] = value
            }
            if (complete) {
                renamedWeights = values
            }
        }

        // If b cannot be built from the weights, the model is null and no rule file is processed.
        val model =
            if (renamedWeights != null) {
                try {
                    com.facebook.appevents.ml.b(renamedWeights)
                } catch (th: Exception) {
                    null
                }
            } else {
                null
            }

        if (model != null) {
            for (task in slaves) {
                val ruleFileName = androidx.compose.animation.core.x.h(
                    StringBuilder().append(task.a).append('_'),
                    task.d,
                    "_rule"
                )
                val callback = ModelRuleCallback(task, model)
                val ruleFile = File(com.facebook.appevents.ml.e.a(), ruleFileName)
                val ruleUrl = task.c
                // With a URL and no local file, the file is fetched through h with the callback,
                // and the direct call below is skipped for this task.
                if (ruleUrl != null && !ruleFile.exists()) {
                    com.facebook.appevents.internal.h(ruleUrl, ruleFile, callback).execute()
                    continue
                }
                // Reached when the file exists or no URL is set, so the callback can receive a
                // file that does not exist.
                callback.a(ruleFile)
            }
        }
    }


    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val context = (target as ContentPageActivity_Depricated)
        // Share of the child's height reached by the scroll offset: scrollY 900 over a 1000 px
        // child gives 90, which shows the up arrow.
        val percentage =
            (scrollY.toDouble() / (v.getChildAt(0).height)) * 100
        if (percentage > 85) {
            context.ivScrollArrow
                .setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_up_icon
                    )
                )
            context.ivScrollArrow.setVisibility(View.VISIBLE)
            // isBottom records which icon the arrow currently holds.
            context.isBottom = true
        } else {
            context.ivScrollArrow.setVisibility(View.GONE)
            context.ivScrollArrow
                .setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_down_icon
                    )
                )
            context.isBottom = false
        }
        Log.e(
            "sssssss${context.isBottom}",
            context.scrollView.canScrollVertically(0)
                .toString() +
                "___" +
                context.scrollView.canScrollVertically(1)
                    .toString() +
                "__" + percentage + "__" + scrollY.toString()
        )
        val scrollBounds = Rect()
        context.scrollView.getHitRect(scrollBounds)
        if (context.optionsLayout.getLocalVisibleRect(scrollBounds) && !context.isRequUserOptionViewTracked) {
            // The flag limits the options view event to one log per activity instance.
            context.isRequUserOptionViewTracked = true
            context.firebaseAnalytics.logEvent("DocScr_Options_view", null)
        }
    }

    override fun e(x: Double): Double {
        val minVal = (target as u).e
        val maxVal = target.f
        val value = androidx.compose.foundation.lazy.layout.o.p(x, minVal, maxVal)
        return target.n.e(value)
    }

    override fun execute(): Any? {
        (target as com.google.android.datatransport.runtime.scheduling.jobscheduling.k).i.b()
        return null
    }

    override fun onTouchExplorationStateChanged(isEnabled: Boolean) {
        val textField = target as com.google.android.material.textfield.l
        val text = textField.h
        if (text != null) {
            // Only non-editable fields change their accessibility importance
            if (text.inputType == 0) {
                val importance = if (isEnabled) 2 else 1
                i0.d.s(textField.d, importance)
            }
        }
    }

    override fun handle(provider: Provider<Any>) {
        CrashlyticsNativeComponentDeferredProxy.a(this.target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }
    CountryCodePicker.OnCountryChangeListener,
