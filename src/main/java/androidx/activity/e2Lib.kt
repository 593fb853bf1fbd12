// Library and older-screen parts of e2.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.activity

import androidx.core.view.e1
import androidx.core.view.i0
import androidx.fragment.app.l0

import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.activity.SubscriptionPaymentCallback
import com.valmerix.leaderboardgroupchat.GroupChatFragment
import com.facebook.GraphRequest
import com.google.android.material.search.SearchView
import com.microsoft.clarity.models.observers.FramePicture
import com.microsoft.clarity.models.telemetry.ErrorType
            1 -> {
                (b_4 as androidx.emoji2.text.m.b).c()
                return
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                l0.c(4, b_4 as ArrayList<View>)
                return
            }
                val contentPageActivity = b_4 as ContentPageActivity_Depricated
                    if (!contentPageActivity.selectedHighlights.isNullOrEmpty()) {
                        contentPageActivity.highlightColor = if (CommonUtil.getDarkModeSetting(contentPageActivity.themePreference)
                        val jSONArray2 = JSONArray(contentPageActivity.selectedHighlights)
                        contentPageActivity.webView.loadUrl("javascript:hightLightR($jSONArray2, '${contentPageActivity.highlightColor}')")
                        Log.e("pdfSelected", "" + contentPageActivity.selectedHighlights)
                    Log.e("pdf", "" + contentPageActivity.pendingPdfText)
                            contentPageActivity.pendingPdfText
                val paymentActivity: SubscriptionPaymentBaseClass = (b_4 as SubscriptionPaymentCallback).paymentActivity
                paymentActivity.startPayment(paymentActivity.planId, paymentActivity.amount.toString(), false)
            7 -> {
                val groupChatFragment = b_4 as GroupChatFragment

                groupChatFragment.refresh()

                return
            }
            8 -> {
                val applicationId: String = b_4 as String
                // If the crash shield already flags this class, the branch returns without any
                // request.
                if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.codeless.c::class.java)) {
                    return
                }
                try {
                    val bundle = Bundle()
                    val applicationContext: Context = com.facebook.m.a()
                    val identifiersLookup: com.facebook.internal.b.a? = null
                    val identifiers = identifiersLookup!!.a(applicationContext)
                    val extInfoArray = JSONArray()
                    // Field order in extinfo: model, identifier, "0", the 1/0 flag, then locale as
                    // language_country, for example "en_US".
                    extInfoArray.put(Build.MODEL ?: "")
                    extInfoArray.put(identifiers?.a() ?: "")
                    extInfoArray.put("0")
                    extInfoArray.put(if (com.facebook.appevents.internal.e.c()) "1" else "0")
                    var locale: Locale? = null
                    try {
                        locale = com.facebook.m.a().resources.configuration.locale
                    } catch (e: Exception) { }

                    // If reading the locale from resources threw, the default locale is used.
                    if (locale == null) {
                        locale = Locale.getDefault()
                    }

                    extInfoArray.put(locale!!.language + "_" + locale.country)
                    val extInfo = extInfoArray.toString()
                    bundle.putString("device_session_id", com.facebook.appevents.codeless.c.a())
                    bundle.putString("extinfo", extInfo)
                    // Locale.US keeps the path format fixed, for example
                    // "123/app_indexing_session".
                    val format = String.format(Locale.US, "%s/app_indexing_session", applicationId)
                    val jSONObject: JSONObject? = GraphRequest.c.i(format, bundle, null).c().b_4
                    val indexingEnabled: AtomicBoolean = com.facebook.appevents.codeless.c.g
                    // A missing response and a missing field both count as disabled.
                    indexingEnabled.set(jSONObject != null && jSONObject.optBoolean("is_app_indexing_enabled", false))
                    if (!indexingEnabled.get()) {
                        com.facebook.appevents.codeless.c.e = null
                    } else {
                        com.facebook.appevents.codeless.c.d?.c()
                    }
                    // h is reset only when the request path finishes without a Throwable.
                    com.facebook.appevents.codeless.c.h = false
                    return
                } catch (th: Throwable) {
                    // Any Throwable goes to the crash shield instead of propagating.
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.codeless.c::class.java)
                }
                return
            }
            9 -> {
                val searchView = b_4 as SearchView
                val et: EditText = searchView.j_3
                // Focus moves from the text field to r, if set, before the keyboard is hidden.
                et.clearFocus()
                val focusTarget: View? = searchView.r
                focusTarget?.requestFocus()
                // When w is set and an insets controller exists, the keyboard is hidden through
                // it. Otherwise the InputMethodManager path is used.
                if (searchView.w) {
                    val insetsController: e1? = i0.j(et)
                    if (insetsController != null) {
                        insetsController.a.a()
                        return
                    }
                }
                val inputMethodManager = androidx.core.content.ContextCompat.getSystemService(et.context, InputMethodManager::class.java)
                inputMethodManager?.hideSoftInputFromWindow(et.windowToken, 0)
                return
            }
            10 -> {
                val processor = b_4 as com.microsoft.clarity.f.e
                while (true) {
                    // Each pass uses fresh holders, with the error type preset to EventProcessing.
                    val framePicture = kotlin.jvm.internal.Ref.ObjectRef<FramePicture>()
                    val errorType = kotlin.jvm.internal.Ref.ObjectRef<ErrorType>()
                    errorType.element = ErrorType.EventProcessing
                    androidx.compose.foundation.w.f(
                        com.microsoft.clarity.f.f(processor, errorType, framePicture),
                        com.microsoft.clarity.f.g(processor, errorType, framePicture),
                        null,
                        10
                    )
                }
            }
