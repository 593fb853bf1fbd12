/*
 * Click listener for answer options D and A of a quiz item, mirroring OtherQuizOptionClickListener
 * for E and B. With clearOthers set, a tap clears all answers, deselects the other four options
 * and submits as soon as an option is chosen. Without it, each tap toggles one answer in or out of
 * the Question.
 */
package com.valmerix.util

import android.view.View
import com.valmerix.databinding.ItemBinding
import com.valmerix.datamodels.Question
import com.google.firebase.analytics.FirebaseAnalytics

class QuizOptionClickListener(
    private val clearOthers: Boolean,
    private val quizItem: Question,
    binding: ItemBinding,
    selectedBackground: Int,
    private val optionIndex: Int // 0 => option D, otherwise option A
): View.OnClickListener {
    private val binding: ItemBinding
    private val selectedBackground: Int

    init {
        this.binding = binding
        this.selectedBackground = selectedBackground
    }

    /**
     * Every tap is logged to analytics before the selection changes.
     */
    override fun onClick(view: View) {
        when (optionIndex) {
            0 -> {
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("VidScr_practice_ans_options_click",null)
                // Single-choice reset: for example, with B selected, tapping D leaves only D
                // selected and answered.
                if(clearOthers) {
                    quizItem.clearAnswers()
                    binding.optionA.isSelected = false
                    binding.optionB.isSelected = false
                    binding.optionC.isSelected = false
                    binding.optionE.isSelected = false
                }
                // The view's selected flag decides whether the answer is removed or added.
                if (binding.optionD.isSelected){
                    quizItem.removeAnswer("D")
                    // Deselecting restores the background resource given in the constructor.
                    binding.optionD.setBackgroundResource(selectedBackground)
                    binding.optionD.isSelected = false
                } else {
                    quizItem.addAnswer("D")
                    binding.optionD.isSelected = true
                    // Automatic submit happens only in single-choice mode, when an option becomes
                    // selected.
                    if(clearOthers)
                        binding.btnSubmit.performClick()
                }
            }
            else -> {
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("VidScr_practice_ans_options_click",null)
                // The same reset as for D, but D is cleared and A is kept.
                if(clearOthers) {
                    quizItem.clearAnswers()
                    binding.optionD.isSelected = false
                    binding.optionB.isSelected = false
                    binding.optionC.isSelected = false
                    binding.optionE.isSelected = false
                }
                if (binding.optionA.isSelected){
                    quizItem.removeAnswer("A")
                    binding.optionA.setBackgroundResource(selectedBackground)
                    binding.optionA.isSelected = false
                } else {
                    quizItem.addAnswer("A")
                    binding.optionA.isSelected = true
                    if(clearOthers)
                        binding.btnSubmit.performClick()
                }
            }
        }
    }
}
