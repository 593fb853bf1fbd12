/*
 * Logs a fixed analytics event when a task fails, ignoring the exception; target must be an
 * Activity, or the cast throws.
 */
package androidx.compose.ui.graphics.colorspace

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics

class o(val target: Any) :
    com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(exception: Exception) {
        FirebaseAnalytics
            .getInstance(target as Activity)
            .logEvent("checkForUpdates_crrashed", null)
    }
}
