/*
 * Lists cached test attempts, each row showing the attempt's name and its incorrect count with the
 * Learn link hidden; tapping Practice opens TestActivity for that attempt's quiz when the network
 * is up.
 */
package com.valmerix.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.ItemViewWeakTopicNew2Binding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.util.CommonUtil

/** Tests with incorrectly answered questions; Practice re-asks a test's incorrect questions (TestActivity, isIncorrect). */
class IncorrectQuestionAdapter(
    ctx: Context?,
    private val items: ArrayList<CachedTestLists.Attempt>,
    private val source: Int
) : RecyclerView.Adapter<IncorrectQuestionAdapter.ViewHolder>() {

    /**
     * Unwraps the nullable constructor argument once, so a null context throws at construction
     * rather than on a later tap.
     */
    private val context: Context = ctx!!

    class ViewHolder(val binding: ItemViewWeakTopicNew2Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemViewWeakTopicNew2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attempt = items[position]
        holder.binding.tvTitle.text = attempt.getName()
        holder.binding.tvSubTitle.text = "Incorrect: " + attempt.inCorrect
        holder.binding.tvLearn.visibility = View.GONE
        /**
         * The listener is replaced on every bind and captures this row's attempt, so a recycled
         * holder opens the quiz of the row it now shows.
         */
        holder.binding.tvPractice.setOnClickListener {
            // Connectivity is checked at tap time, not bind time; the quiz id goes out as a string
            // extra, e.g. an id of 42 is sent as "42".
            if (CommonUtil.isNetworkConnected(context)) {
                val intent = Intent(context, TestActivity::class.java)
                intent.putExtra("quizId", attempt.getQuizId().toString())
                intent.putExtra("isIncorrect", true)
                context.startActivity(intent)
            } else {
                kotlin.jvm.internal.f0.showNoInternet(context)
            }
        }
    }

    override fun getItemCount() = items.size
}
