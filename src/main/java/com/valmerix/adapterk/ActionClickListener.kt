/*
 * Handles clicks for three different screens, choosing the behaviour by actionType and casting the
 * three untyped arguments to the types that branch expects. Type 0 checks a flash card answer
 * inside a FlashCardAdapter row, type 1 opens the payment screen from AttemptedTestFragment2, and
 * any other value expands a BuyTogetherAdapter list on NewCompProfileActivity. Callers must pass
 * arguments that match the chosen type and order, because each cast throws ClassCastException
 * otherwise. The listener keeps no state of its own; it reads and writes the adapter, holder,
 * fragment or activity it is given.
 */
package com.valmerix.adapterk

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.R
import com.valmerix.fragment.AttemptedTestFragment2
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * arg1, arg2 and arg3 mean different things per actionType: for 0 they are the adapter, the row
 * holder and the slide record; for 1 the fragment, the category id and the category name;
 * otherwise the activity, the adapter and a shared list reference.
 */
class ActionClickListener(val actionType: Int,
    val arg1: Any?, val arg2: Any?, val arg3: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val adapter = arg1 as FlashCardAdapter
                val holder = arg2 as FlashCardAdapter.QuestionViewHolder
                val item = arg3 as FlashCardSlidesRecord
                adapter.analytics.logEvent("FlashCard_check_answer_btn_click",null)
                if (adapter.userAnswers != null) {
                    // Sorts the adapter's shared answer list in place with RecordComparator, so
                    // the comma-joined string below and any later reads of userAnswers see the
                    // same order.
                    Collections.sort(adapter.userAnswers, RecordComparator())
                }
                val userAnswers = if (adapter.userAnswers != null) adapter.userAnswers?.joinToString(",") else null

                Log.d("TAG", "bind: ....."+userAnswers+"....."+adapter.userAnswers)
                val b = holder.binding
                val input = b.etAnswer?.text?.toString()
                // A filled text field is logged for every question type, although only types 3 to
                // 5 use the typed value.
                if (input?.isNotEmpty() == true){
                    adapter.analytics.logEvent("FlashCard_txtField_filled",null)
                }
                // Types 1 and 2 reveal the answer without conditions. Types 3 to 5 first require
                // non-blank input; without it they only show a toast and leave the check button
                // visible so the user can try again. A type not listed here does nothing.
                when (item.questionType) {
                    1 -> {
                        holder.highlightMultipleAnswers(item.answer)
                        // Removing the option listeners locks the choices once the answer is
                        // revealed, so further taps cannot change what is highlighted.
                        b.llOptionALayout?.setOnClickListener(null)
                        b.llOptionBLayout?.setOnClickListener(null)
                        b.llOptionCLayout?.setOnClickListener(null)
                        b.llOptionDLayout?.setOnClickListener(null)
                        b.llOptionELayout?.setOnClickListener(null)
                        b.tvCorrectAnswer?.text = item.answer
                        b.llAnswer?.visibility = View.VISIBLE
                        b.btnCheck?.visibility = View.GONE

                    }
                    2 -> {
                        holder.highlightMultipleAnswers(item.answer)
                        b.llOptionALayout?.setOnClickListener(null)
                        b.llOptionBLayout?.setOnClickListener(null)
                        b.llOptionCLayout?.setOnClickListener(null)
                        b.llOptionDLayout?.setOnClickListener(null)
                        b.llOptionELayout?.setOnClickListener(null)
                        b.tvCorrectAnswer?.text = item.answer
                        b.llAnswer?.visibility = View.VISIBLE
                        b.btnCheck?.visibility = View.GONE

                    }
                    3 -> { // text answer
                        if (!input.isNullOrBlank()) {
                            b.btnCheck?.visibility = View.GONE
                            val correctAnswer = item.answer
                            // For example, input "Paris" against answer "paris" counts as correct;
                            // the input is not trimmed, so "Paris " does not.
                            val isCorrect = input.equals(correctAnswer, ignoreCase = true)  // Case-insensitive match

                            // Set background based on whether the answer is correct
                            val backgroundRes = if (isCorrect) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                            holder.binding.etAnswer?.setBackgroundResource(backgroundRes)
                            // Disabling and unfocusing the field freezes the submitted answer, so
                            // the coloured border stays matched to it.
                            holder.binding.etAnswer?.isEnabled = false
                            holder.binding.etAnswer?.isFocusable = false
                            b.tvCorrectAnswer?.text = item.answer
                            b.llAnswer?.visibility = View.VISIBLE
                        } else {
                            val toast = Toast.makeText(adapter.context, "Please enter your answer", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.TOP, 0, 0)
                            toast.show()
                        }
                    }
                    4 -> { // numeric answer
                        if (!input.isNullOrBlank()) {
                            b.btnCheck?.visibility = View.GONE
                            // Values that CommonUtil.isNumeric rejects fall back to 0.0 on both
                            // sides before the comparison.
                            val correctAnswer = if (CommonUtil.isNumeric(item.answer)) item.answer?.toDouble() else 0.0

                            val userAnswer = if (CommonUtil.isNumeric(input)) input.toDouble()  else 0.0

                            // Compare as numbers
                            val isCorrect = userAnswer == correctAnswer

                            // Set background based on whether the answer is correct
                            val backgroundRes = if (isCorrect) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                            holder.binding.etAnswer?.setBackgroundResource(backgroundRes)
                            holder.binding.etAnswer?.isEnabled = false
                            holder.binding.etAnswer?.isFocusable = false
                            b.tvCorrectAnswer?.text = item.answer
                            b.llAnswer?.visibility = View.VISIBLE
                        } else {
                            Toast.makeText(adapter.context, "Please enter your answer", Toast.LENGTH_SHORT).show()
                        }
                    }
                    5 -> { // numeric answer within a "lower,upper" range
                        if (!input.isNullOrBlank()) {
                            b.btnCheck?.visibility = View.GONE
                            val correctAnswer = item.answer
                            // item.answer holds inclusive bounds as "lower,upper". With answer
                            // "2.5,3.5", input "3" gives 3.0, which lies in 2.5..3.5 and gets a
                            // green border, while "4" gets red.
                            val correctAnswerList = correctAnswer?.split(",")?.toTypedArray()
                            val lowerLimit = if (CommonUtil.isNumeric(correctAnswerList?.get(0))) correctAnswerList?.get(0)?.toDouble() ?: 0.0 else 0.0
                            // When only one value is present, or the second value is not numeric,
                            // upperLimit falls back to 0.0.
                            val upperLimit = if (correctAnswerList!!.size > 1 && CommonUtil.isNumeric(correctAnswerList[1])) correctAnswerList[1].toDouble() else 0.0

                            val userAnswer = if (CommonUtil.isNumeric(input)) input.toDouble() else 0.0

                            val isCorrect = userAnswer in lowerLimit..upperLimit
                            val backgroundRes = if (isCorrect) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                            holder.binding.etAnswer?.setBackgroundResource(backgroundRes)
                            holder.binding.etAnswer?.isEnabled = false
                            holder.binding.etAnswer?.isFocusable = false
                            b.tvCorrectAnswer?.text = item.answer
                            b.llAnswer?.visibility = View.VISIBLE
                        } else {
                            Toast.makeText(adapter.context, "Please enter your answer", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            1 -> {
                val fragment = arg1 as AttemptedTestFragment2
                val catId = arg2 as String?
                val catName = arg3 as String?
                CommonUtil.trackSource(fragment.activity,  "LearnTab Header Test")
                // The bundle tells PaymentBaseActivity which category was tapped, sets courseId to
                // "0" and passes the banner title and the source for tracking.
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "LearnTab Header Test")
                bundle.putString("ad_text", fragment.binding.llInfinityBanner.tvInfinityTitle.text.toString())
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)

                // A separate bundle keyed Ad_Text carries the same banner title to the analytics
                // event, which is logged after the activity has been started.
                val bundle1 = Bundle()
                bundle1.putString("Ad_Text",fragment.binding.llInfinityBanner.tvInfinityTitle.text.toString())
                fragment.analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", bundle1)
            }

            else -> {
                val activity = arg1 as NewCompProfileActivity
                val adapter = arg2 as BuyTogetherAdapter
                // item is a Kotlin Ref.ObjectRef, the holder used for a var captured by a lambda.
                // Its element is read at click time, so it gives whatever list the reference holds
                // then.
                val item = arg3 as Ref.ObjectRef<*>

                activity.binding.tvViewMore.visibility = View.GONE
                // Sets displayCount to the list's full size, for example 7 for a 7-item list, and
                // notifyDataSetChanged then redraws the rows with that count. The view-more link
                // is hidden first, since nothing is left to expand.
                adapter.displayCount = (item.element as ArrayList<*>).size
                adapter.notifyDataSetChanged()
            }
        }
    }
}
