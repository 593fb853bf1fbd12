/*
 * Reports whether the device has an available, connected network. It reads the ConnectivityManager
 * from appContext, so appContext must be set before a check runs. Each check stores its result in
 * the shared connected field, and an alert dialog is shown whenever the result is false.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.appcompat.widget.j
import com.valmerix.R

object ConnectivityChecker {
    @JvmField
    var connected = false
    @JvmField
    var appContext: Context? = null

    fun checkConnection(): Boolean {
        try {
            val cm = appContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            connected = (netInfo != null && netInfo.isAvailable && netInfo.isConnected)

            if (!connected)
                j.showErrorDialog(appContext as Activity?,
                    appContext!!.getString(R.string.alert),
                    appContext!!.getString(R.string.error_internet_connection))

            return connected

        } catch (e: Exception) {
            Log.v("connectivity", e.toString())
            // On an exception, connected keeps whatever value was last assigned, which is false
            // before the first successful check. That stale value decides both the dialog and the
            // return.
            if (!connected)
                j.showErrorDialog(appContext as Activity?,
                    appContext!!.getString(R.string.alert),
                    appContext!!.getString(R.string.error_internet_connection))
            return connected
        }

    }
}
