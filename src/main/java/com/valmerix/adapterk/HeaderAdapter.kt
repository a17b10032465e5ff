package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.humanities.R
import com.valmerix.model.CoursesListForStatsFilterData

/**
 * The course chips over the analysis: the first entry (course id 0) is all courses. The chip at
 * selectedPosition shows selected; a tap hands the chip's course and position to the listener.
 */
class HeaderAdapter(
    private val listener: (data: CoursesListForStatsFilterData, position: Int) -> Unit
) : RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    private val items = ArrayList<CoursesListForStatsFilterData>()
    var selectedPosition = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById<TextView>(R.id.tvHeaderName)!!
    }

    fun setData(list: List<CoursesListForStatsFilterData>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_analysis_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.tvName.text = if (data.courseId == 0L) holder.itemView.context.getString(R.string.all_courses) else data.courseName
        holder.tvName.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { listener(data, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
