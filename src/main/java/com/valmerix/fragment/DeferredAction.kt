package com.valmerix.fragment

import com.valmerix.datamodels.BannerItem
import java.util.logging.Logger

/**
 * The four Any slots are cast by kind and must match it. Kind 0 takes fragment, banner, list
 * iterator and flag array. Any other kind takes the transport arguments. A mismatch throws
 * ClassCastException.
 */
class DeferredAction(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Drops the banner once its counter in the fragment's map has reached the banner's limit
                val learnFragmentNew: LearnFragmentNew = first as LearnFragmentNew
                val bannerAd: BannerItem = second as BannerItem
                val listIterator: MutableIterator<*> = third as MutableIterator<*>
                val isListToRefresh: BooleanArray = fourth as BooleanArray
                val bannerMap = learnFragmentNew.bannerMap
                // With no counters recorded, no banner can have reached its limit.
                if (bannerMap == null || bannerMap.size == 0) {
                    return
                }
                val entryIterator = bannerMap.entries.iterator()
                while (entryIterator.hasNext()) {
                    val objectEntry = entryIterator.next()
                    val counterIterator = bannerMap.entries.iterator()

                    while (counterIterator.hasNext()) {
                        val counterEntry = counterIterator.next()
                        println("Key: " + counterEntry.key + ", Value: " + counterEntry.value)
                        // Banners of type "custom" are never removed by count, whatever their
                        // counter says.
                        if (objectEntry.key == bannerAd.bannerType && bannerAd.bannerType != "custom" && (objectEntry.value as Int) >= bannerAd.displayLimit) {
                            listIterator.remove()
                            // A one-element array, so the poster and every run sharing it see this
                            // write.
                            isListToRefresh[0] = true
                            break
                        }
                    }
                    // Stops at the first removal instead of scanning the remaining entries.
                    if (isListToRefresh[0]) {
                        return
                    }
                }
                return
            }
            else -> {
                // Hands the event to its transport backend and reports the outcome to the callback
                val scheduler: com.google.android.datatransport.runtime.scheduling.b = first as com.google.android.datatransport.runtime.scheduling.b
                val transportContext: com.google.android.datatransport.runtime.m = second as com.google.android.datatransport.runtime.m
                val callback: com.google.android.datatransport.h = third as com.google.android.datatransport.h
                val event: com.google.android.datatransport.runtime.h = fourth as com.google.android.datatransport.runtime.h
                val logger: Logger = com.google.android.datatransport.runtime.scheduling.b.f
                // Failures after the casts go to the callback instead of propagating out of run().
                try {
                    val backend: com.google.android.datatransport.runtime.backends.m? = scheduler.c.a(transportContext.b())
                    // A missing backend is reported through the callback as
                    // IllegalArgumentException rather than thrown.
                    if (backend == null) {
                        val errorMessage: String = String.format(
                            "Transport backend '%s' is not registered",
                            *arrayOf(transportContext.b())
                        )
                        logger.warning(errorMessage)
                        callback.a(IllegalArgumentException(errorMessage))
                        return
                    }
                    val decoratedEvent: com.google.android.datatransport.runtime.b = backend.a(event)
                    scheduler.e.c(
                        com.google.android.datatransport.runtime.scheduling.a(
                            scheduler,
                            transportContext,
                            decoratedEvent
                        )
                    )
                    // Null tells the callback the event was handed on without error.
                    callback.a(null)
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.a(e)
                }
                return
            }
        }

    }


}
