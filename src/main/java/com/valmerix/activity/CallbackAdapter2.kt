/*
 * One adapter serves as a PDF page-change listener, an RxJava function, a breadcrumb source and a
 * jsoup node visitor, casting the untyped target to whatever each callback needs. Each use must be
 * paired with a matching target, or the cast throws ClassCastException.
 */
package com.valmerix.activity

import android.os.Bundle
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException
import java.util.function.Consumer
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

class CallbackAdapter2(val target: Any, val kind: Int) : OnPageChangeListener, Function<Any, Any>, BreadcrumbSource, NodeVisitor {

    override fun onPageChanged(page: Int, pageCount: Int) {
        (target as DocViewerActivity).currentPage = page
    }

    /**
     * Only apply depends on kind: kind 1 invokes target as a lambda, and every other kind treats
     * target as a Bundle and t as the error.
     */
    override fun apply(t: Any): Any = when(kind) {
        1 -> (target as Function1<Any?, Any>).invoke(t)
        else -> {
            val bundle = target as Bundle
            val throwable = t as Throwable
            bundle.putString("onerrorresum", throwable.message)
            // A timeout is handed on with a fixed message rather than its own, while other errors
            // are re-emitted unchanged through Observable.error.
            if (throwable is TimeoutException)
                androidx.activity.m.errorObservable("API request timed out")
            else io.reactivex.rxjava3.core.Observable.error<Any>(throwable)
        }
    }

    override fun head(node: Node, depth: Int) {
        (target as Consumer<Node>).accept(node)
    }

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler?) {
        (target as AnalyticsDeferredProxy).deferredBreadcrumbSource.registerBreadcrumbHandler(breadcrumbHandler)
    }

    override fun tail(node: Node, depth: Int) {
        super<NodeVisitor>.tail(node, depth)
    }
}
