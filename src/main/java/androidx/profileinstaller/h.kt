package androidx.profileinstaller

import android.app.NotificationManager
import android.os.Build
import android.widget.RemoteViews
import com.valmerix.R
import com.valmerix.activity.RemoteViewHelper

// Runs one of several small tasks; the task is picked by [a], and [b] and [c] are its arguments.
class h(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : Runnable {
    override fun run() {
        val obj3 = this.c
        val obj2 = this.b
        when (this.a) {
            4 -> {
                val remoteViews = obj2 as RemoteViews
                val notificationManager = obj3 as NotificationManager
                // The timer view is refreshed only on API 24 and up, but the cancel below runs on
                // every level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    RemoteViewHelper.updateTimerView(
                        remoteViews,
                        R.id.timerTV
                    )
                }
                notificationManager.cancel(6432)
                return
            }
        }
    }

}
