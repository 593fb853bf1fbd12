/*
 * Receives a JSON string describing a text selection in DocViewerActivity. A selection whose start
 * and end offsets are equal is rejected with a toast and a failure event. Any other selection is
 * appended to the activity's selectedText JSON array, and a save task is launched in the
 * activity's lifecycle scope.
 */
package com.valmerix.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HighlightResultCallback(
    @JvmField val activity: DocViewerActivity,
    @JvmField val parentHolder: DocViewerActivity.HighlightHandler
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        try {
            Log.e(activity.tag, value.toString())

            // Malformed JSON or a missing offset key throws JSONException. The catch only prints
            // it, so no highlight is stored.
            val mainObj = JSONObject(value)
            val cEO = mainObj.get("endOffset")
            val cSO = mainObj.get("startOffset")

            // An empty selection cannot be highlighted
            if (cEO == cSO) {
                Toast.makeText(
                    parentHolder.context,
                    "Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.mContVModel.firebaseAnalytics
                    .logEvent("DocScr_highlight_failed", null)
                return
            }

            // A null or empty selectedText starts a new array. Otherwise earlier highlights are
            // parsed and the new one appended, so [a] becomes [a, b].
            val prevArr = activity.selectedText
                ?.takeIf { !it.isEmpty() }
                ?.let { JSONArray(it) }
                ?: JSONArray()

            prevArr.put(mainObj)
            activity.selectedText = prevArr.toString()

            activity.mContVModel.firebaseAnalytics
                .logEvent("DocScr_highlight_successful", null)

            // Launched after selectedText is updated, so the task sees the new entry.
            // lifecycleScope cancels it if the activity is destroyed.
            activity.lifecycleScope.launch(block = DocViewerActivity.HighlightHandler.SaveHighlightTask(activity, null))

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
