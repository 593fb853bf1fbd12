/*
 * On a long press, pops up the copy menu anchored to the activity's ivCopy view and sends item
 * choices to CopyMenuItemClickListener. It returns true so the long click counts as consumed.
 */
package com.valmerix.activity

import android.view.View
import android.widget.PopupMenu

class CopyMenuLongClickListener(private val activity: AskValmerixAi) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {

        val popupMenu = PopupMenu(activity, activity.getBinding().ivCopy)
        popupMenu.getMenuInflater().inflate(com.valmerix.R.menu.menu_copy, popupMenu.getMenu())

        popupMenu.setOnMenuItemClickListener(CopyMenuItemClickListener(activity))

        popupMenu.show()
        return true
    }
}
