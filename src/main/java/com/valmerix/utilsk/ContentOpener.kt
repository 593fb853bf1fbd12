package com.valmerix.utilsk

import android.content.Context
import android.net.Uri
import com.valmerix.util.CommonUtil

/** Opens content that lives at a link (content type "f", a file or page outside the app's viewers). */
object ContentOpener {
    @JvmStatic
    fun openContent(context: Context?, contentType: String?, link: String?) {
        if (link.isNullOrEmpty()) return
        CommonUtil.openLink(Uri.parse(link.trim()), context, "Content $contentType")
    }
}
