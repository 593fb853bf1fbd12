package com.valmerix.activity

import android.util.Log
import com.valmerix.R
import com.valmerix.datamodels.ContentData
import com.valmerix.util.CommonUtil
import com.squareup.picasso.u

class YouTubeThumbnailLoader(private val activity: ContentDisplayActivity, private val content: ContentData) {
    fun load() {
        val url = "https://img.youtube.com/vi/" + CommonUtil.getYoutubeVideoId(content.getLink()) + "/0.jpg"
        Log.e("eeee", "___ #####___$url")

        val request = u.d()
            .f(url)
        request.i(R.color.pure_black_only)
        request.c_3 = true
        request.g(activity.getBinding().thumbnailImage, null)
    }
}
