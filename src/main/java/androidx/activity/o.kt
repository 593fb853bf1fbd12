/*
 * Runs one of five deferred actions chosen by a on b: back navigation, hiding a document viewer's
 * floating buttons, a short vibration, clicking a buy button, or a call to Bank.Y. Other values do
 * nothing, and b must match the branch's cast.
 */
package androidx.activity

import android.content.Context
import android.os.Vibrator
import android.util.Log
import android.view.View
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.payu.custombrowser.Bank

// a selects which deferred action runs on b
class o(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        val thisRef: Any? = b
        when (a) {
            0 -> {
                val newRef = thisRef as ComponentActivity
                try {
                    newRef.onBackPressed()
                } catch (e2: java.lang.IllegalStateException) {
                    // Only these two framework failures, matched by exact message, are swallowed;
                    // any other exception of those types is rethrown.
                    if (e2.message != "Can not perform this action after onSaveInstanceState") {
                        throw e2
                    }
                } catch (e3: java.lang.NullPointerException) {
                    if (e3.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e3
                    }
                }
            }

            4 -> {
                val activity = thisRef as DocViewerActivity
                Log.e("eeee", "___pdf runnable")
                val view = activity.binding?.fabPrimary
                // Both buttons are hidden together, and only when the primary one is visible.
                if (view?.visibility == View.VISIBLE) {
                    activity.binding?.fabPrimary?.visibility = View.GONE
                    activity.binding?.fabSecondary?.visibility = View.GONE
                }
            }

            7 -> {
                val context: Context = thisRef as HomeActivity
                // 0 is PackageManager.PERMISSION_GRANTED, so the 50 ms vibration runs only when
                // VIBRATE is granted.
                if (context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                    val systemService = context.getSystemService("vibrator")
                    (systemService as Vibrator).vibrate(50L)
                }
            }

            8 -> {
                thisRef as PlansPurchaseFragment
                // performClick runs the buy button's click listener as if it were tapped.
                thisRef.getBinding().btnBuy.performClick()
            }

            9 -> {
                Bank.Y(thisRef as Bank)
            }
        }

    }
}
