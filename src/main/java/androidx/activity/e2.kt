package androidx.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.e1
import androidx.core.view.i0
import androidx.fragment.app.l0

import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.activity.SubscriptionPaymentCallback
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.leaderboardgroupchat.GroupChatFragment
import com.valmerix.util.CommonUtil
import com.facebook.GraphRequest
import com.google.android.material.search.SearchView
import com.microsoft.clarity.models.observers.FramePicture
import com.microsoft.clarity.models.telemetry.ErrorType
import com.payu.custombrowser.Bank

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One Runnable serves many tasks, selected by a_4. b_4 must have the type its branch casts to, or
 * run throws ClassCastException. Codes with no branch fall into the Bank case.
 */
class e2(@JvmField val b_4: Any?, @JvmField val a_4: Int) : Runnable {
    override fun run() {
        when (a_4) {
            0 -> {
                (b_4 as ComponentActivity).invalidateMenu()
                return
            }
            1 -> {
                (b_4 as androidx.emoji2.text.m.b).c()
                return
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                l0.c(4, b_4 as ArrayList<View>)
                return
            }
            3 -> {
                val contentPageActivity = b_4 as ContentPageActivity_Depricated

                val jSONArray = JSONArray()
                try {
                    if (!contentPageActivity.selectedHighlights.isNullOrEmpty()) {
                        // The colour is chosen before the script call because it is passed into
                        // the script as the second argument.
                        contentPageActivity.highlightColor = if (CommonUtil.getDarkModeSetting(contentPageActivity.themePreference)
                                .equals("dark_mode_yes", ignoreCase = true)
                        ) {
                            "#0A4604"
                        } else {
                            "#CCFF00"
                        }
                        // selectedHighlights must parse as JSON array text. Otherwise
                        // JSONException ends the branch before the pending PDF text is checked.
                        val jSONArray2 = JSONArray(contentPageActivity.selectedHighlights)
                        contentPageActivity.webView.loadUrl("javascript:hightLightR($jSONArray2, '${contentPageActivity.highlightColor}')")
                        Log.e("pdfSelected", "" + contentPageActivity.selectedHighlights)
                    }
                    Log.e("pdf", "" + contentPageActivity.pendingPdfText)
                    if (!TextUtils.isEmpty(
                            contentPageActivity.pendingPdfText
                        )
                    ) {
                        // The no-arg Handler posts to the current thread's looper; pending text is
                        // handled after 1000 ms.
                        Handler().postDelayed(androidx.compose.ui.viewinterop.b(contentPageActivity, 4), 1000L)
                    }
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                    return
                }
                return
            }
            4 -> {
                DocViewerActivity.runDelayedAction(b_4 as DocViewerActivity)
                return
            }
            5 -> {
                val paymentActivity: SubscriptionPaymentBaseClass = (b_4 as SubscriptionPaymentCallback).paymentActivity
                paymentActivity.startPayment(paymentActivity.planId, paymentActivity.amount.toString(), false)
                return
            }
            6 -> {
                val learnFragmentNew = b_4 as LearnFragmentNew

                // Scroll offset is the content layout top plus the section root top; for example,
                // 300 + 120 scrolls to 420. The section button is clicked only after scrolling.
                var topArray = (learnFragmentNew.binding as LearnFragmentBinding).contentLayout.top

                topArray += (learnFragmentNew.binding as LearnFragmentBinding).sectionLayout.sectionRoot.top
                (learnFragmentNew.binding as LearnFragmentBinding).scrollView.scrollTo(0, topArray)
                (learnFragmentNew.binding as LearnFragmentBinding).sectionLayout.sectionButton.performClick()
                return
            }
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
            else -> {
                Bank.E(b_4 as Bank)
                return
            }
        }
    }
}
