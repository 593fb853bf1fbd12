package com.valmerix.activity

import com.github.barteksc.pdfviewer.PDFView
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.io.File

/**
 * One adapter serves three callback interfaces. primary and secondary are cast differently in each
 * callback, so an instance works only for the callback whose types it was built with.
 */
class CallbackAdapter(private val primary: Any, private val secondary: Any) : com.github.barteksc.pdfviewer.listener.d, com.facebook.appevents.internal.h.a, SynchronizationGuard.CriticalSection<Any?> {
    override fun a(f: java.io.File) {
        val slave = primary as com.facebook.appevents.ml.c.b
        slave.g = secondary as com.facebook.appevents.ml.b
        // g and f are assigned before h runs, so h sees both. Nothing runs when h is null.
        slave.f = f
        slave.h?.run()
    }

    override fun execute(): Any? {
        val uploader = primary as Uploader
        val map = secondary as Map<*, *>
        for ((key, value) in map.entries) {
            // Every key must be a String and every value an Int count. Each entry is recorded as
            // dropped with reason INVALID_PAYLOD.
            uploader.i.recordLogEventDropped((value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key as String)
        }
        return null
    }

    override fun b(i: Int) {
        DocViewerActivity.onPdfPagesReady(primary as DocViewerActivity, secondary as PDFView, i)
    }
}
