/*
 * Timer task that gathers stored analytics events and uploads them in one request. It reads events
 * from the private file named owner.prefsName, merges in those buffered in preferences under
 * owner.bufferKey, writes the result back, clears the buffer and sends the list on the IO
 * dispatcher. b.g is set true before this work and reset when offline or when nothing is left to
 * send, the latter also cancelling the owner's timer; CrashCacheCleaner waits on the same flag.
 */
package com.payu.payuanalytics.analytics.manager

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.facebook.internal.security.b
import com.payu.payuanalytics.analytics.network.AnalyticsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.io.FileOutputStream
import java.io.IOException
import java.util.TimerTask

internal class EventsFlushTask(private val owner: AnalyticsEventBuffer) : TimerTask() {

    @Override
    override fun run() {
        // A run that finds b.g already true returns at once and does nothing until the next tick.
        if (!b.g) {
            synchronized(b.f) {
                while (b.g) {
                    // thread will typically not be paused here
                    // this is to pause second thread, if another thread is already working
                }
                b.g = true
            }

            var fos: FileOutputStream? = null
            val prefs =
                AppContextProvider2.getContext().getSharedPreferences(null, Context.MODE_PRIVATE)

            val cm = AppContextProvider2.getContext().applicationContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // Offline runs do no work and clear b.g, leaving the events for a later run.
            val isConnected = cm?.activeNetworkInfo?.isConnectedOrConnecting == true
            if (isConnected) {
                try {
                    val storedEvents = readStoredEvents()
                    // A missing or empty file gives an empty array, so only buffered events are
                    // considered.
                    var tempJsonArray = if (!storedEvents.equals("", ignoreCase = true)) JSONArray(storedEvents) else JSONArray()

                    //check and merge sdk data metrics if available
                    if (AppContextProvider2.getContext().getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE).getString(owner.bufferKey, "")!!.length > 1) {
                        val newDataJsonArray = JSONArray(
                            AppContextProvider2.getContext().getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE).getString(owner.bufferKey, "")!!
                        )
                        try {
                            // Round-tripping through text gives an independent array, so the puts
                            // below leave tempJsonArray as read from the file.
                            val mergeJsonArray = JSONArray(tempJsonArray.toString())
                            for (i in 0 until newDataJsonArray.length()) {
                                mergeJsonArray.put(newDataJsonArray.getJSONObject(i))
                            }

                            // Write the latest data
                            fos = AppContextProvider2.getContext().openFileOutput(
                                owner.prefsName,
                                Context.MODE_PRIVATE
                            )
                            // MODE_PRIVATE truncates, so the file now holds exactly the merged
                            // list: 4 stored events and 3 buffered ones leave 7.
                            fos?.write(mergeJsonArray.toString().toByteArray())

                            // Clear old cache
                            val sharedPreferences = AppContextProvider2.getContext().getSharedPreferences(
                                owner.prefsName,
                                Context.MODE_PRIVATE
                            )
                            try {
                                val editor = sharedPreferences.edit()
                                editor?.remove(owner.bufferKey)
                                editor?.apply()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // Replaced only when every step succeeded. Otherwise it keeps the events
                            // read from the file, and the timer is cancelled below if there are none.
                            tempJsonArray = mergeJsonArray
                        } catch (ex: Exception) {
                            Log.d(owner.logTag, ex.message.toString())
                        } finally {
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                Log.d(owner.logTag, e.message.toString())
                            }
                        }
                    }

                    if (tempJsonArray.length() > 0) {
                        // The upload runs on the IO dispatcher after run returns;
                        // owner.baseAnalytics must be set by then, since it is unwrapped with !!.
                        CoroutineScope(Dispatchers.IO).launch {
                            AnalyticsRequest(owner.baseAnalytics!!, tempJsonArray.toString()).send()
                        }
                    } else {
                        // stop timer if no data
                        owner.cancelTimer()
                        b.g = false
                    }
                } catch (e: Exception) {
                    Log.d(owner.logTag, e.message.toString())
                    // Any failure while reading, parsing or merging is logged and handed to
                    // owner.scheduleUpload().
                    owner.scheduleUpload()
                }
            } else {
                b.g = false
            }
        }
    }

    private fun readStoredEvents(): String {
        val context = AppContextProvider2.getContext()
        // A missing file is reported as an empty string, which run treats as no stored events.
        if (!context.getFileStreamPath(owner.prefsName).exists()) return ""
        // use closes the stream; the bytes are decoded with the platform default charset, UTF-8 on
        // Android.
        return context.openFileInput(owner.prefsName).use { String(it.readBytes()) }
    }
}
