/*
 * Loads a YouTube thumbnail for a content item into the activity's thumbnail view with Picasso,
 * using the video id taken from the item's link.
 */
package com.valmerix.activity

import android.util.Log
import com.valmerix.R
import com.valmerix.datamodels.ContentData
import com.valmerix.util.CommonUtil
import com.squareup.picasso.Picasso

class YouTubeThumbnailLoader(private val activity: ContentDisplayActivity, private val content: ContentData) {
    fun load() {
        val url = "https://img.youtube.com/vi/" + CommonUtil.getYoutubeVideoId(content.getLink()) + "/0.jpg"
        Log.e("eeee", "___ #####___$url")

        val request = Picasso.get()
            .load(url)
        // The pure_black_only colour shows while loading, there is no fade-in, and no load result
        // is reported.
        request.placeholder(R.color.pure_black_only)
        request.noFade()
        request.into(activity.binding.thumbnailImage, null)
    }
}
