package com.valmerix.fragment

import com.valmerix.datamodels.BannerItem

/**
 * The four Any slots are cast by kind and must match it. Kind 0 takes fragment, banner, list
 * iterator and flag array. A mismatch throws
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
                var removed = false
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
                            removed = true
                            break
                        }
                    }
                    // Stops at the first removal instead of scanning the remaining entries.
                    if (removed) {
                        return
                    }
                }
                return
            }
            // The other kind was the datatransport library's own scheduling lambda (R8 merged it
            // here); the library brings its own code, so that branch is dropped.
        }

    }


}
