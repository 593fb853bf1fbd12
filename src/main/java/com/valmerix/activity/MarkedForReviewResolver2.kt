/*
 * Applies the marked-for-review questions response to MySavedListActivity by replacing its
 * questionList and setting the count label. The label is singular for 0 or 1 and plural above
 * that, so 3 gives "3 Questions". Errors change nothing.
 */
package com.valmerix.activity

import com.valmerix.datamodels.QuestionsResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class MarkedForReviewResolver2(
    private val context: MySavedListActivity,
    tag: String
) : ResponseResolver<QuestionsResponse>(context, "Test_MarkedForReview", tag){
    override fun success(attemptQuiz: QuestionsResponse) {
        // The list is reset first, so a null or empty response leaves an empty list and "0
        // Question" instead of earlier data.
        context.questionList = ArrayList()
        if(attemptQuiz.getQues() != null && attemptQuiz.getQues()!!.size > 0){
            context.questionList = attemptQuiz.getQues()!!
            val size = attemptQuiz.getQues()!!.size
            if (size <= 1) {
                context.binding.tvMarkedForReviewCount.setText("$size Question")
            } else {
                context.binding.tvMarkedForReviewCount.setText("$size Questions")
            }
        }
        else{
            context.binding.tvMarkedForReviewCount.setText("0 Question")
            context.questionList.clear()
        }
    }

    override fun onError(error: APIError) {
    }
}
