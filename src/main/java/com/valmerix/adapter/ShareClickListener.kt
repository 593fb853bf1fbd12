/*
 * On a tap, passes the adapter's context and the item's link to f0.openUserProfile.
 */
package com.valmerix.adapter

import android.view.View
import com.valmerix.datamodels.ContentItem2

class ShareClickListener(private val adapter: ShareAdapter, private val item: ContentItem2) : View.OnClickListener {

    override fun onClick(v: View?) {
        kotlin.jvm.internal.f0.openUserProfile(adapter.context, item.getLink())
    }

}
