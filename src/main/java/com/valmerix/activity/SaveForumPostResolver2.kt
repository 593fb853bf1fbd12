/*
 * Shows the SaveForumPost reply to a question asked on AskValmerixAi. success picks one of three
 * paths: an empty answer shows the server's message as plain text; an answer without images or
 * ordered lists is rewritten and shown as styled text in tvAnswer; any other answer is shown as a
 * full HTML page in the web view. Each path hides the loading indicator and its message.
 */
package com.valmerix.activity

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.valmerix.datamodels.AnswerResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import java.util.regex.Pattern

/**
 * Shows the answer returned for a question asked on [AskValmerixAi], as text or as HTML in a web view.
 */
@Suppress("unused")
class SaveForumPostResolver2(
    private val askActivity: AskValmerixAi,
    private val startTime: Long,
    s: String?
) : ResponseResolver<AnswerResponse>(
    askActivity,
    false,
    true,
    "SaveForumPost",
    s
) {
    override fun onError(error: APIError) {
        val sb = StringBuilder()
        sb.append(System.currentTimeMillis() - startTime)
        sb.toString()
    }

    override fun success(
        n1: AnswerResponse?
    ) {
        val sb = StringBuilder()
        sb.append(System.currentTimeMillis() - startTime)
        sb.toString()
        askActivity.binding.llAnswer.visibility = View.VISIBLE
        // A null or empty answerText falls back to the reply's message, and the options row is
        // left as it was.
        if (n1!!.answerText == null || n1.answerText == "") {
            askActivity.binding.tvAnswer.visibility = View.VISIBLE
            askActivity.binding.webViewAnswer.visibility = View.GONE
            askActivity.binding.tvAnswer.text = n1.message
            askActivity.binding.loadingView.visibility = View.GONE
            askActivity.binding.tvLoadingMessage.visibility = View.GONE
            return
        }
        askActivity.binding.loadingView.visibility = View.GONE
        askActivity.binding.tvLoadingMessage.visibility = View.GONE
        // Only answers without "<img" and "<ol" are shown as text, and only this path shows the
        // options row.
        if (!n1.answerText!!.contains("<img") && !n1.answerText!!.contains("<ol")) {
            askActivity.binding.tvAnswer.visibility = View.VISIBLE
            askActivity.binding.answerOptionsLayout.visibility = View.VISIBLE
            askActivity.binding.webViewAnswer.visibility = View.GONE
            // Answers with subscripts switch tvAnswer to the Roboto Black font from the assets.
            if (n1.answerText!!.contains("<sub>")) {
                askActivity.binding.tvAnswer.typeface = Typeface.createFromAsset(
                    askActivity.assets,
                    "fonts/roboto_black.ttf"
                )
            }
            askActivity.binding.tvAnswer.visibility = View.VISIBLE
            try {
                val content =
                    n1.answerText!!
                // Sub- and superscript content gets two <small> wrappers to shrink it, e.g.
                // "H<sub>2</sub>O" becomes "H<sub><small><small>2</small></small></sub>O".
                val replace2 = Pattern.compile("</sub>")
                    .matcher(Pattern.compile("<sub>").matcher(content).replaceAll("<sub><small><small>"))
                    .replaceAll("</small></small></sub>")
                val replaceAllSup = Pattern.compile("</sup>")
                    .matcher(Pattern.compile("<sup>").matcher(replace2).replaceAll("<sup><small><small>"))
                    .replaceAll("</small></small></sup>")
                // The rewritten HTML is kept on the activity, and the trailing whitespace of the
                // spanned text is trimmed before it is shown.
                askActivity.answerHtml = replaceAllSup
                val spanned: Spanned = CommonUtil.fromHtml(replaceAllSup)
                val output = CommonUtil.trimTrailingWhitespace(spanned, spanned.length)
                askActivity.binding.tvAnswer.text = SpannableStringBuilder(output)
                return
            } catch (e: Exception) {
                askActivity.binding.tvAnswer.text = CommonUtil.fromHtml(n1.answerText)
                return
            }
        }
        askActivity.binding.tvAnswer.visibility = View.GONE
        askActivity.binding.webViewAnswer.visibility = View.VISIBLE
        // Each "<img " gets an inline style that caps its width at 100% of the page and gives it a
        // white background.
        val styledAnswer = Pattern.compile("\"")
            .matcher(
                Pattern.compile("<img ")
                    .matcher(n1.answerText!!)
                    .replaceAll("<img style='max-width: 100%; background-color:#FFFFFF' ")
            )
            .replaceAll("\"")
        // The body is wrapped in a page with black text on white, then in bold tags, and loaded as
        // UTF-8 HTML.
        val substring3 = "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}</style></head><body>" + styledAnswer + "</body></html>"
        askActivity.binding.webViewAnswer.loadDataWithBaseURL("", "<b>" + substring3 + "</b>", "text/html; charset=utf-8", "UTF-8", "")
    }
}
