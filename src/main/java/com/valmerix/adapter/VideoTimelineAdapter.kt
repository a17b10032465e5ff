/*
 * Lists video parts, each with an m:ss start time and a topic name, showing only as many as
 * displayCount allows. displayCount starts at 0, so no rows show until a caller raises it and
 * notifies the adapter.
 */
package com.valmerix.adapter

import com.valmerix.humanities.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.ContentDetail.VideoPartsTopic

/**
 * The parts of a video, each with its start time (m:ss). Only the first displayCount parts show; a
 * tap hands the row's position to onClick.
 */
class VideoTimelineAdapter(
    private val activity: Activity,
    private val onClick: (View, Int) -> Unit,
    private val topics: ArrayList<VideoPartsTopic>
) : RecyclerView.Adapter<VideoTimelineAdapter.Holder>() {

    var displayCount = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = ViewCompat.requireViewById(view, R.id.tvTime)
        val tvTopic: TextView = ViewCompat.requireViewById(view, R.id.tvTopic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_video_timeline, parent, false))

    /**
     * displayCount 5 with 3 topics gives 3 rows, and 2 with 3 topics gives 2.
     */
    override fun getItemCount(): Int = minOf(displayCount, topics.size)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = topics[position]
        // A missing start time shows as 0:00.
        val seconds = topic.startTime() ?: 0
        // Seconds are padded to two digits but minutes are not, so 125 seconds gives "2:05" and
        // 3725 seconds gives "62:05".
        holder.tvTime.text = String.format("%d:%02d", seconds / 60, seconds % 60)
        holder.tvTopic.text = topic.topicName()
        holder.itemView.setOnClickListener { onClick(it, holder.bindingAdapterPosition) }
    }
}
