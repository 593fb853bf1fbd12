/*
 * Handles the incorrect-question-count response for MySavedListActivity. It shows
 * incorrectQuestionsView only when the returned model reports incorrect questions, and hides it
 * for a null model or a false answer. Errors are ignored, which leaves the view as it was.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.datamodels.InCorrectQuestionCountModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class InCorrectQuesCountResolver(
    private val context: MySavedListActivity,
    tag: String
) : ResponseResolver<InCorrectQuestionCountModel?>(context, "Test_InCorrectQuesCount", tag){
    override fun success(data: InCorrectQuestionCountModel?) {
        if(data != null){
            if(data.hasIncorrectQuestions()){
                context.binding.incorrectQuestionsView.visibility = View.VISIBLE
            }else{
                context.binding.incorrectQuestionsView.visibility = View.GONE
            }
        }else{
            context.binding.incorrectQuestionsView.visibility = View.GONE
        }
    }

    override fun onError(error: APIError) {}
}
