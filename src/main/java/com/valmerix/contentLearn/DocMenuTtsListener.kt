package com.valmerix.contentLearn

import android.view.View
import com.valmerix.activity.DocViewerActivity

/** The document menu's "read aloud": closes the menu and reads the document. */
class DocMenuTtsListener(private val activity: DocViewerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.popupWindow.dismiss()
        activity.mContVModel.firebaseAnalytics.logEvent("DocScr_tts_click", null)
        DocViewerActivity.ReadTask(activity).onPostExecute(null)
    }
}
