/*
 * Runs deferred work for several screens as a Runnable, with kind choosing how target is cast and
 * used. The cases are: reloading sub-course content, reapplying saved text highlights in a
 * document WebView, finishing a document read task, scrolling a plans screen to its plans section,
 * or passing target to Bank.v. The highlight case is the involved one. It makes the page editable,
 * calls a page-side hightLightR function with the saved highlights and a theme color, may schedule
 * a second pass 3000 ms later, and then makes the page non-editable again.
 */
package com.valmerix.Course

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.PlansBinding
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.util.CommonUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.payu.custombrowser.Bank
import org.json.JSONArray
import org.json.JSONException
import kotlin.jvm.internal.Ref

class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val subCourseActivity: SubCourseActivity = target as SubCourseActivity
                // Kinds 0 and 1 both reload content using the activity's current contentId.
                subCourseActivity.loadContent(subCourseActivity.contentId)
            }
            1 -> {
                val legacySubCourse: SubCourseActivity = target as SubCourseActivity
                legacySubCourse.loadContent(legacySubCourse.contentId)
            }
            3 -> {
                val docViewer: DocViewerActivity = target as DocViewerActivity
                // color lives in an ObjectRef, and the delayed Runnable below reads the same
                // element this pass sets.
                var array = JSONArray()
                val color = Ref.ObjectRef<String>()
                color.element = ""
                try {
                    // Make the page editable and re-enable inputs while highlights are applied
                    docViewer.binding?.webView!!.evaluateJavascript(
                        """
                javascript:document.body.contentEditable = 'true';var inputs = document.getElementsByTagName('input');for(var i=0; i<inputs.length; i++) { inputs[i].disabled = false; }
                """.trimIndent(), null
                    )
                    val selected = docViewer.highlightsJson
                    // A null or empty highlights string skips this pass. The delayed pass can
                    // still be scheduled if pdfText is set.
                    if (selected != null && selected.length != 0) {
                        // One of two fixed hex colors is chosen, depending on whether the theme
                        // mode string equals "dark_mode_yes", ignoring case.
                        if (CommonUtil.getThemeMode(docViewer).equals("dark_mode_yes", true)) color.element =
                            "#0A4604" else color.element = "#BCDBBA"
                        // JSONArray throws JSONException if the saved text is not a JSON array.
                        // Control then jumps to the catch, which also skips the delayed pass and
                        // the final contentEditable reset.
                        array = JSONArray(selected)
                        docViewer.binding?.webView!!.loadUrl(
                            "javascript:hightLightR(" + array + ", '" + color.element.toString() + "')"
                        )
                        Log.e("pdfSelected", "" + selected)
                    }
                    Log.e("pdf", "" + docViewer.pdfText)
                    if (!TextUtils.isEmpty(docViewer.pdfText)) {
                        // After 3000 ms the highlights are reapplied with the same color. Here the
                        // parsed array is wrapped in an outer array, e.g. [[...]]. This Runnable
                        // runs after the try block has returned, so it catches its own
                        // JSONException and skips highlights that are gone by then.
                        Handler().postDelayed(
                            Runnable {
                                // findNext(true) moves forward to the next match of the WebView's
                                // current find query before the highlights are reapplied.
                                docViewer.binding?.webView!!.findNext(true)
                                val selectedAgain = docViewer.highlightsJson
                                if (selectedAgain != null && selectedAgain.length != 0) {
                                    try {
                                        val delayedArray = JSONArray()
                                        delayedArray.put(JSONArray(selectedAgain))
                                        docViewer.binding?.webView!!.loadUrl(
                                            "javascript:hightLightR(" + delayedArray + ", '" + color.element.toString() + "')"
                                        )
                                    } catch (e: JSONException) {
                                        Log.e("on_loading_text_errorr", "" + e.message)
                                    }
                                }
                            },
                            3000L
                        )
                    }
                    // The page is set back to non-editable right after the delayed pass is
                    // scheduled, so that later pass runs against a non-editable page.
                    docViewer.binding?.webView!!.evaluateJavascript(
                        """
                javascript:document.body.contentEditable = 'false';
                """.trimIndent(), null
                    )
                } catch (e: JSONException) {
                    Log.e("on_loading_text_errorr", "" + e.message)
                    e.printStackTrace()
                }
            }
            4 -> {
                (target as DocViewerActivity.ReadTask).onPostExecute(null)
            }
            5 -> {
                val fragment: PlansPurchaseFragment = target as PlansPurchaseFragment
                val binding1 = fragment.getBinding()
                // The scroll target is the plans layout's top plus 40 px; for example, a top of
                // 600 scrolls to 640. getTop returns 0 until the view has been laid out.
                val margin_t: Int = fragment.getBinding().plansLayout.root.top + 40;
                binding1.scrollView.smoothScrollTo(0,
                    margin_t
                )
            }
            else -> {
                // Any other kind casts target to Bank and passes it to Bank.v.
                Bank.v(target as Bank)
            }
        }
    }
}
