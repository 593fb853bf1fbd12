/*
 * Buffers analytics events as one JSON array string in SharedPreferences and schedules a delayed
 * flush of that buffer. submitEvent appends through persistEvent and then calls scheduleUpload,
 * which replaces any pending Timer with a new one that runs EventsFlushTask after
 * baseAnalytics.timeoutMillis. The timer, its cancelled flag and the stored string are shared
 * across these calls. onEventsLoggedSuccessful schedules again after an upload, and resetState
 * clears b.g.
 */
package com.payu.payuanalytics.analytics.manager

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.facebook.internal.security.b
import com.payu.payuanalytics.analytics.listener.AnalyticsListener
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.concurrent.Executors

@SuppressLint("StaticFieldLeak")
class AnalyticsEventBuffer(internal val baseAnalytics: BaseAnalytics) : AnalyticsListener {

    internal val logTag = AnalyticsEventBuffer::class.qualifiedName
    /**
     * Both names end with config.prefix, so instances whose prefixes differ keep separate
     * preference files and keys.
     */
    internal val prefsName = baseAnalytics.className + baseAnalytics.config.prefix
    internal val bufferKey = "analytics_buffer_key" + baseAnalytics.config.prefix
    private var timer: Timer? = null
    /**
     * This flag stops cancelTimer from cancelling the same Timer twice, and scheduleUpload sets it
     * back to false for each new Timer.
     */
    private var timerCancelled = false
    private val executor = Executors.newSingleThreadExecutor()


    /**
     * Wraps the current default handler in CrashCacheCleaner, passing it this buffer, so every
     * buffer built adds one more layer to the process-wide handler chain.
     */
    init {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashCacheCleaner(this, defaultHandler))
    }

    internal fun cancelTimer() {
        timer?.run {
            if (!timerCancelled) {
                cancel()
                purge()
                timerCancelled = true
            }
        }
    }


    /**
     * When b.g is set, the event is only stored and no upload is scheduled. Otherwise the store
     * and schedule steps run off the caller's thread, on one shared single-thread executor, so
     * calls run in order.
     */
    fun submitEvent(msg: String) {
        if (b.g) {
            persistEvent(msg = msg)
        } else {

            executor.submit(Runnable {
                persistEvent(msg)
                scheduleUpload()
            })
        }
    }


    /**
     * The lock makes scheduleUpload calls from the executor and from response callbacks run one at
     * a time, so two Timers are never created at once.
     */
    @Synchronized
    fun scheduleUpload() {
        b.g = false

        val storedEventString = AppContextProvider2.getContext().getSharedPreferences(
            prefsName, Context.MODE_PRIVATE).getString(bufferKey, "")!!

        // The default empty string has length 0, so it schedules nothing, while any stored array,
        // even "[]", has length of at least 2 and does.
        if (storedEventString.length > 1) {
            // Cancelling before rescheduling makes each new event restart the timeoutMillis
            // countdown, so events that arrive in a burst are flushed once, after the last one.
            cancelTimer()
            timer = Timer()
            timerCancelled = false

            try {
                timer!!.schedule(EventsFlushTask(this), baseAnalytics.timeoutMillis)
            } catch (e: Exception) {
                Log.d(logTag, e.message.toString())
            }
        }
    }

    fun persistEvent(msg: String) {
        try {
            var persistedEventsArray: JSONArray
            val storedEventString = AppContextProvider2.getContext().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE).getString(bufferKey, "")!!

            // With "[{"a":1}]" stored and msg {"b":2}, the saved value becomes
            // "[{"a":1},{"b":2}]".
            persistedEventsArray = if (!storedEventString.equals("", true)) {
                JSONArray(storedEventString)
            } else {
                JSONArray()
            }
            persistedEventsArray.put(JSONObject(msg))
            val editor =
                AppContextProvider2.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            editor.edit().putString(bufferKey, persistedEventsArray.toString()).apply()

        } catch (e: Exception) {
            // A msg that is not a JSON object, or stored text that does not parse, throws here, so
            // only a log line is written and that event is not stored.
            Log.d(logTag, e.message.toString())
        }
    }


    override fun onEventsLoggedSuccessful(response: String) {
        Log.d("KMM LOG", "FILE DELETED => " + AppContextProvider2.getContext().deleteFile(prefsName))
        scheduleUpload()
    }

    override fun resetState() {
        b.g = false
    }


}
