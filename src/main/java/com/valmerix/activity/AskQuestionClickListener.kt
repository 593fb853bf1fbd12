package com.valmerix.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.valmerix.R

/**
 * The ask button of GroupChatActivity's Ask AI sheet: the typed question goes to AskValmerixAi
 * (its result closes the sheet). A free user spends one of the free questions; with none left the
 * sheet only shows the upgrade text.
 */
class AskQuestionClickListener(private val activity: GroupChatActivity, private val tvSubTitle: TextView?) : View.OnClickListener {
    override fun onClick(v: View) {
        val sheet = activity.bottomSheetDialog ?: return
        val freeAttempts = activity.prefs.getInt("freeAttemptsForAi", 15)
        if (!activity.isPremium && freeAttempts <= 0) {
            Toast.makeText(activity, sheet.findViewById<TextView>(R.id.tvAskQues)?.text, Toast.LENGTH_SHORT).show()
            return
        }
        val input = sheet.findViewById<EditText>(R.id.etUserInput) ?: return
        val question = input.text.toString().trim()
        if (question.isEmpty()) {
            input.error = activity.getString(R.string.error_field_required)
            return
        }
        if (!activity.isPremium) {
            activity.prefs.edit().putInt("freeAttemptsForAi", freeAttempts - 1).apply()
            tvSubTitle?.text = "${freeAttempts - 1} Free Questions Available"
        }
        activity.resultLauncher.launch(Intent(activity, AskValmerixAi::class.java).putExtra("question", question))
    }
}
