package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPracticeChapterBinding
import com.valmerix.datamodels.Test

/**
 * A course's practice chapters (name -> its tests), one row per name; a row starts a practice test of that chapter through
 * PracticeTestClickListener, which shares practiceOpenCount (the free-attempt counter) between the rows.
 */
class TestAttemptAdapter(
    val activity: Activity,
    val chaptersByName: HashMap<String, ArrayList<Test>>,
    val chapterNames: ArrayList<String>,
    private val isActiveSubscription: Boolean,
    private val practiceOpenCount: IntArray
) : RecyclerView.Adapter<TestAttemptAdapter.Holder>() {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)

    class Holder(val binding: ItemPracticeChapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPracticeChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvChapterName.text = chapterNames[position]
        holder.binding.root.setOnClickListener(PracticeTestClickListener(this, isActiveSubscription, practiceOpenCount, position))
    }

    override fun getItemCount() = chapterNames.size
}
