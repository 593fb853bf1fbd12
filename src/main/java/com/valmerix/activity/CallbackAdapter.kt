package com.valmerix.activity

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

/**
 * The PDF view's load-complete callback of DocViewerActivity: primary is the activity, secondary
 * its PDFView. (R8 had merged two library lambdas into this class as well, a Facebook model-file
 * callback and a transport critical section; those are the libraries' own code and stay there.)
 */
class CallbackAdapter(private val primary: Any, private val secondary: Any) : OnLoadCompleteListener {
    override fun loadComplete(i: Int) {
        DocViewerActivity.onPdfPagesReady(primary as DocViewerActivity, secondary as PDFView, i)
    }
}
