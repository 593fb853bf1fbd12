package com.valmerix.activity

import android.content.Intent
import android.widget.Toast
import com.google.gson.Gson
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.QuestionsResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The course's incorrectly answered questions (CourseClickListener 3 on the header screen): they are put in [list]
 * and practised in [TestActivity], as MarkedQuestionsResolver does for all courses.
 */
class IncorrectQuestionsCallback(
    private val activity: HeaderSingleViewActivity,
    private val list: ArrayList<Question>,
    params: String?
) : ResponseResolver<QuestionsResponse>(activity, "Test_InCorrectQues", params) {

    override fun onError(error: APIError) {
        ProgressDialogHelper.dismiss()
        Toast.makeText(activity, "Could not load incorrect questions", Toast.LENGTH_SHORT).show()
    }

    override fun success(response: QuestionsResponse?) {
        ProgressDialogHelper.dismiss()
        if (response == null || response.questionList.isEmpty()) return
        list.clear()
        list.addAll(response.questionList)
        val intent = Intent(activity, TestActivity::class.java)
        intent.putExtra("isForMarkedQuestions", true)
        intent.putExtra("markedQuesList", Gson().toJson(list))
        activity.startActivity(intent)
    }
}
