package com.valmerix.activity

import android.content.Intent
import android.widget.Toast
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.datamodels.QuestionsResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.gson.Gson

/**
 * Opens [TestActivity] with the marked questions returned by the server.
 */
@Suppress("unused")
class MarkedQuestionsResolver(private val activity: MySavedListActivity, s: String?) :
    ResponseResolver<QuestionsResponse>(
        activity, "Test_InCorrectQues", s
    ) {
    /**
     * Errors hide the progress dialog, show a message and open nothing.
     */
    override fun onError(error: APIError) {
        CustomProgressDialog.hide()
        Toast.makeText(activity, "Could not load marked questions", Toast.LENGTH_SHORT).show()
    }
    override fun success(response: QuestionsResponse?) {
        val questionsList: ArrayList<Any> = ArrayList<Any>()
        // A null response or an empty list hides the progress dialog and returns early, so
        // TestActivity is not opened.
        if (response == null || response.questionList.size == 0) {
            CustomProgressDialog.hide()
            return
        } else {
            questionsList.clear()
            questionsList.addAll(response.questionList)
            CustomProgressDialog.hide()
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtra("isForMarkedQuestions", true)
            // Questions travel as a JSON string under "markedQuesList", flagged by
            // isForMarkedQuestions.
            intent.putExtra("markedQuesList", Gson().toJson(questionsList))
            activity.startActivity(intent)
        }}
}
