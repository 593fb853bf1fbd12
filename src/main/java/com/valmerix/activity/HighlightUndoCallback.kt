/*
 * Takes a JSON selection returned from a WebView and appends it to the highlight list kept on the
 * activity's oldContentData. The stored highlighted text is parsed as a JSON array and the new
 * object is added. The result is then written to activity.deSelectedText and back into
 * oldContentData.
 */
package com.valmerix.activity

import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HighlightUndoCallback(private val activity: DocViewerActivity, private val handler: DocViewerActivity.HighlightHandler) : ValueCallback<String> {
    override fun onReceiveValue(string: String?) {

        try {
            Log.e(activity.tag, "" + string)
            val obj = JSONObject(string)
            val end = obj.get("endOffset")
            val start = obj.get("startOffset")
            // Equal offsets only show the toast. The code does not return, so the object is still
            // appended below.
            if (end == start) {
                Toast.makeText(handler.context, "Please try again.", Toast.LENGTH_SHORT).show()
            }

            var oldHighlight: String? = null
            if (activity.oldContentData != null) {
                val oldcontent = activity.oldContentData
                if (oldcontent != null && oldcontent.getHighlightedText() != null)
                    // A stored value of "0", in any letter case, counts as no highlights, so an
                    // empty array is started.
                    if (!oldcontent.getHighlightedText().equals("0", true))
                        oldHighlight = oldcontent.getHighlightedText()  // Previous highlighted string
            }
            var jsonarray: JSONArray
            if (oldHighlight != null && oldHighlight.isNotEmpty())
                jsonarray = JSONArray(oldHighlight)
            else
                jsonarray = JSONArray()

            // Nothing is stored when oldContentData is null. For example, a stored array with two
            // objects becomes an array with three after this call.
            if (activity.oldContentData != null) {
                val oldContent = activity.oldContentData
                Log.e("Highlighted String undo",""+ oldContent!!.getHighlightedText())
                jsonarray.put(obj)
                activity.deSelectedText = jsonarray.toString()
                oldContent.setHighlightedText(activity.deSelectedText)
                Log.e("Highlighted  after undo",""+ jsonarray)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
