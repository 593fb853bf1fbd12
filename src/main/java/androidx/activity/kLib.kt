// Library and older-screen parts of k.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.activity

import androidx.compose.material.ripple.RippleHostView
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestCallback
            0 -> {
                val executor = thisRef as ComponentActivity.f
                // The pending runnable is cleared only after it returns, so a throw leaves it set.
                // With nothing pending, nothing happens.
                val runnable = executor.b
                if (runnable != null) {
                    runnable.run()
                    executor.b = null
                }
            }

            1 -> {
                RippleHostView.a(thisRef as RippleHostView)
            }

            4 -> {
                thisRef as RecommendedDocActivity
                // The paging offset is passed as a string.
                thisRef.fetchDocs(thisRef.selectedId, thisRef.offset.toString())
            }

            5 -> {
                thisRef as RecommendedTestCallback
                thisRef.activity.fetchTests(
                    thisRef.activity.selectedId,
                    thisRef.activity.offset.toString()
                )
            }

                    val defaultPrefB = thisRef.getAppServices().defaultPreferences
                        val defaultPrefC = thisRef.getAppServices().defaultPreferences
                    thisRef.getAppServices().firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_view", null)
                        if (!thisRef.activity!!.isFinishing && !thisRef.activity!!
                            thisRef.getAppServices().defaultPreferences!!.edit()
                            thisRef.getAppServices().defaultPreferences!!.edit()
                            thisRef.getAppServices().defaultPreferences!!.edit()

            else -> {
                // Only casts b; a mismatched type throws ClassCastException.
                thisRef as com.facebook.internal.s.b
            }
