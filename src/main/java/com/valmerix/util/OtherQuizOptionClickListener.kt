/*
 * Click listener for answer options E and B of a quiz item. It keeps the view's selected state and
 * the Question's answer set in step. With clearOthers set it acts as single-choice: it clears all
 * answers and deselects the other four options, and choosing an option submits at once. Without
 * clearOthers, taps toggle, so answers accumulate. QuizOptionClickListener does the same for D and
 * A.
 */
package com.valmerix.util

import android.view.View
import com.valmerix.databinding.ItemBinding
import com.valmerix.datamodels.Question
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * optionIndex 0 acts on option E; any other value acts on option B.
 */
class OtherQuizOptionClickListener(private val clearOthers: Boolean,
                                   private val quizItem: Question,
                                   binding: ItemBinding,
                                   selectedBackground: Int,
                                   private val optionIndex: Int // 0 => option E, otherwise option B
) : View.OnClickListener {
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
                // Single-choice mode: the answer list and the other options are reset before this
                // option is toggled. For example, with A selected, tapping E leaves only E
                // selected and answered.
                if(clearOthers) {
                    quizItem.clearAnswers()
                    binding.optionD.isSelected = false
                    binding.optionA.isSelected = false
                    binding.optionC.isSelected = false
                    binding.optionB.isSelected = false
                }
                // The view's selected flag, not the Question, decides whether this tap removes or
                // adds the answer.
                if (binding.optionE.isSelected){
                    quizItem.removeAnswer("E")
                    // Deselecting restores the background resource given in the constructor.
                    binding.optionE.setBackgroundResource(selectedBackground)
                    binding.optionE.isSelected = false
                } else {
                    quizItem.addAnswer("E")
                    binding.optionE.isSelected = true
                    // Only single-choice mode submits automatically, and only when an option
                    // becomes selected, not when it is cleared.
                    if(clearOthers)
                        binding.btnSubmit.performClick()
                }
            }
            else -> {
                FirebaseAnalytics.getInstance(AppContextHolder.appContext).logEvent("VidScr_practice_ans_options_click",null)
                // Same reset as for E, but option E is cleared and B is kept.
                if(clearOthers) {
                    quizItem.clearAnswers()
                    binding.optionD.isSelected = false
                    binding.optionA.isSelected = false
                    binding.optionC.isSelected = false
                    binding.optionE.isSelected = false
                }
                // Toggles B the same way as E: a selected B is removed and restored, otherwise it
                // is added and, in single-choice mode, submitted.
                if (binding.optionB.isSelected){
                    quizItem.removeAnswer("B")
                    binding.optionB.setBackgroundResource(selectedBackground)
                    binding.optionB.isSelected = false
                } else {
                    quizItem.addAnswer("B")
                    binding.optionB.isSelected = true
                    if(clearOthers)
                        binding.btnSubmit.performClick()
                }
            }
        }
    }
}
