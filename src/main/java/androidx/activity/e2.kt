/*
 * Runs one of several deferred UI actions, chosen by the code a_4, and casts b_4 to the type that
 * action needs. Codes 3 and 4 drive the document viewer: code 3 paints stored highlights into its
 * web view and, when PDF text is waiting, posts a further step one second later. Code 5 starts a
 * plan payment, code 6 scrolls the learn screen to its section and presses its button, and code 0
 * refreshes an activity menu. Any other code, 1 and 2 included, treats b_4 as a Bank.
 */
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

import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.CommonUtil
import com.payu.custombrowser.Bank

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * b_4 must match the type that the chosen branch casts to, or run() throws ClassCastException.
 */
class e2(@JvmField val b_4: Any?, @JvmField val a_4: Int) : Runnable {
    override fun run() {
        when (a_4) {
            0 -> {
                (b_4 as ComponentActivity).invalidateMenu()
                return
            }
            3 -> {
                // The older content page's highlight handling, joined to the document viewer.
                val contentPageActivity = b_4 as DocViewerActivity

                val jSONArray = JSONArray()
                try {
                    if (!contentPageActivity.highlightsJson.isNullOrEmpty()) {
                        // Dark mode counts as on only when the stored setting equals
                        // "dark_mode_yes", ignoring case. Any other value picks the light colour.
                        val highlightColor = if (CommonUtil.getDarkModeSetting(contentPageActivity.mContVModel.defaultPreferences)
                                .equals("dark_mode_yes", ignoreCase = true)
                        ) {
                            "#0A4604"
                        } else {
                            "#CCFF00"
                        }
                        // Malformed highlight JSON throws here and is caught below, which also
                        // skips the PDF-text step.
                        val jSONArray2 = JSONArray(contentPageActivity.highlightsJson)
                        // In light mode with highlights [..], for example, the loaded URL is
                        // javascript:hightLightR([..], '#CCFF00').
                        contentPageActivity.binding.webView.loadUrl("javascript:hightLightR($jSONArray2, '${highlightColor}')")
                        Log.e("pdfSelected", "" + contentPageActivity.highlightsJson)
                    }
                    Log.e("pdf", "" + contentPageActivity.pdfText)
                    if (!TextUtils.isEmpty(
                            contentPageActivity.pdfText
                        )
                    ) {
                        // The no-argument Handler binds to the calling thread's looper, and the
                        // follow-up runs 1000 ms later.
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
                // The older payment screen's plan payment, joined to the plans fragment.
                val paymentActivity = b_4 as PlansPurchaseFragment
                paymentActivity.startRazorpayPayment(paymentActivity.finalAmount.toInt())
                return
            }
            6 -> {
                val learnFragmentNew = b_4 as LearnFragmentNew

                // A view's top is measured within its parent, so the two tops are added. Tops of
                // 300 and 120 scroll to y 420.
                var topArray = (learnFragmentNew.binding as LearnFragmentBinding).contentLayout.top

                topArray += (learnFragmentNew.binding as LearnFragmentBinding).sectionLayout.sectionRoot.top
                (learnFragmentNew.binding as LearnFragmentBinding).scrollView.scrollTo(0, topArray)
                (learnFragmentNew.binding as LearnFragmentBinding).sectionLayout.sectionButton.performClick()
                return
            }
            else -> {
                Bank.E(b_4 as Bank)
                return
            }
        }
    }
}
