package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Content
import com.valmerix.humanities.R

/**
 * Recommended documents and videos. The caller appends one blank Content as the last card, which
 * reads "View all"; a tap on any card hands its position to the listener.
 */
class ContentRecommendationAdapter(
    private val context: Context?,
    private val listener: OnContentClickListener,
    private val contents: ArrayList<Content>,
) : RecyclerView.Adapter<ContentRecommendationAdapter.ViewHolder>() {

    fun interface OnContentClickListener {
        fun onContentClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = contents[position].title
        holder.tvCourseName.text = if (title.isNullOrEmpty() && position == contents.size - 1) "View all" else title
        holder.itemView.setOnClickListener { listener.onContentClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = contents.size
}
