/*
 * Copies the AskValmerixAi answer to the clipboard as plain text when the copy item is tapped,
 * then shows a short toast.
 */
package com.valmerix.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.valmerix.util.CommonUtil

/** The copy menu of AskValmerixAi: copies the answer as plain text. */
class CopyMenuItemClickListener(private val activity: AskValmerixAi) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The stored answer HTML is used first, and the text shown in tvAnswer only when it is
        // null; either one goes through fromHtml, so the markup is dropped.
        val text = CommonUtil.fromHtml(activity.answerHtml ?: activity.getBinding().tvAnswer.text.toString()).toString()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("answer", text))
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
        // Returning true marks the click as handled.
        return true
    }
}
