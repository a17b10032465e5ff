package com.valmerix.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Course
import com.valmerix.humanities.R

/**
 * The Learn tab's "my courses": the courses of courseMap in the order of courseIds, at most
 * itemLimit of them (visibleCount is the same cap); as rows, or as grid cells after
 * enableGridMode/toggleLayout. A tap hands the course and its position to the listener.
 */
class CourseListAdapter2(
    private val context: Context,
    private val courseMap: LinkedHashMap<String, Course>,
    private val courseIds: ArrayList<String>,
    private val listener: OnCourseClickListener?,
) : RecyclerView.Adapter<CourseListAdapter2.ViewHolder>() {

    fun interface OnCourseClickListener {
        fun onCourseClick(course: Course, position: Int)
    }

    var itemLimit = -1
    var visibleCount: Int
        get() = itemLimit
        set(value) {
            itemLimit = value
        }
    var selectedFilter = "all"
    private var gridMode = false

    fun enableGridMode() {
        gridMode = true
    }

    fun toggleLayout() {
        gridMode = !gridMode
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courseMap[courseIds[position]] ?: run {
            holder.tvCourseName.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.tvCourseName.text = course.title
        holder.tvCourseName.gravity = if (gridMode) Gravity.CENTER else Gravity.START
        holder.itemView.setOnClickListener { listener?.onCourseClick(course, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = if (itemLimit in 0 until courseIds.size) itemLimit else courseIds.size
}
