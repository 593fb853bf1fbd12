/*
 * Acts as the uncaught exception handler that, before the previous handler runs, moves events
 * still buffered in SharedPreferences into the private file of the same name. It first spins while
 * b.g is true, the flag EventsFlushTask sets while it works, then appends the buffered events
 * after those already in the file and removes the key.
 */
package com.payu.payuanalytics.analytics.manager

import android.content.Context
import android.util.Log
import com.facebook.internal.security.b
import org.json.JSONArray
import java.io.FileOutputStream
import java.io.IOException

internal class CrashCacheCleaner(
    private val owner: AnalyticsEventBuffer,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    @Override
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        while (b.g) {
            // wait until a running flush of the events has finished
        }
        var fos: FileOutputStream? = null
        try {
            // A missing key reads as an empty string, which skips the whole move.
            val data = AppContextProvider2.getContext().getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE).getString(owner.bufferKey, "")!!

            if (data.isNotEmpty()) {
                // Events an earlier crash or failed upload left in the file are kept ahead of the
                // new ones, since MODE_PRIVATE truncates any existing content of the file.
                val storedFile = AppContextProvider2.getContext().getFileStreamPath(owner.prefsName)
                val jsonArray = if (storedFile.exists() && storedFile.length() > 0) JSONArray(storedFile.readText()) else JSONArray()
                fos = AppContextProvider2.getContext().openFileOutput(owner.prefsName, Context.MODE_PRIVATE)
                val oldObjects = AppContextProvider2.getContext().getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE).getString(owner.bufferKey, "")!!
                val tempJsonArray = JSONArray((oldObjects))
                for (i in 0 until tempJsonArray.length()) {
                    // Putting at index length() appends, so file events stay first: a file holding
                    // 3 events plus 2 buffered ones writes 5, in that order.
                    jsonArray.put(jsonArray.length(), tempJsonArray.getJSONObject(i))
                }
                fos?.write(jsonArray.toString().toByteArray())
                // The key is removed only after the write returns, so a failure before this point
                // leaves the events in preferences rather than losing them.
                val prefs = AppContextProvider2.getContext().getSharedPreferences(owner.prefsName, Context.MODE_PRIVATE)
                try {
                    val editor = prefs.edit()
                    editor?.remove(owner.bufferKey)
                    editor?.apply()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            fos?.close()
        } catch (ex: IOException) {
            Log.d(owner.logTag, ex.message.toString())
        } catch (ex: Exception) {
            Log.d(owner.logTag, ex.message.toString())
        }
        // Delegating last keeps the platform's normal crash handling; with no earlier handler the
        // method just returns.
        defaultHandler?.uncaughtException(t, e)
    }
}
