/*
 * Shows weak topics as rows with the topic name. The learn and practice taps hand that row's topic
 * to whichever optional callback was given. setList replaces the rows, and each row is read by its
 * position.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.WeakListItemBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.viewholderk.WeakLisiItemViewHolder

/** The weak topics of the analysis, each with "learn again" and "practice" actions. */
class WeakTopicAdapter(
    private val onLearn: ((AnalysisData.CourseItem) -> Unit)? = null,
    private val onPractice: ((AnalysisData.CourseItem) -> Unit)? = null
) : RecyclerView.Adapter<WeakLisiItemViewHolder>() {

    /**
     * The adapter keeps its own list, so a later change to the caller's list does not alter the
     * rows.
     */
    private val topics = ArrayList<AnalysisData.CourseItem>()

    /**
     * A null list empties the adapter, the same as an empty list does.
     */
    fun setList(list: List<AnalysisData.CourseItem>?) {
        topics.clear()
        if (list != null) topics.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeakLisiItemViewHolder =
        WeakLisiItemViewHolder(WeakListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WeakLisiItemViewHolder, position: Int) {
        val topic = topics[position]
        holder.binding.tvTopicName.text = topic.name
        // Each listener keeps the topic bound at this moment. When its callback is null, the tap
        // does nothing.
        holder.binding.tvLearn.setOnClickListener { onLearn?.invoke(topic) }
        holder.binding.tvPractice.setOnClickListener { onPractice?.invoke(topic) }
    }

    override fun getItemCount(): Int = topics.size
}
