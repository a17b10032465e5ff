/*
 * Lists course titles and hands the tapped course to onClick, optionally capping how many rows
 * show. visibleLimit and visibleCount are one value under two names. getItemCount reads it on each
 * call, so a caller that changes it must notify the adapter for the list to follow.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Course
import com.valmerix.humanities.R

/**
 * The courses a category's package includes, at most visibleLimit of them (visibleCount is the
 * same cap; -1 shows all); a tap hands the course to onClick.
 */
class SubCoursesAdapter(
    private val context: Context,
    private val courses: List<Course>,
    private val onClick: (Course?) -> Unit,
) : RecyclerView.Adapter<SubCoursesAdapter.ViewHolder>() {

    var visibleLimit = -1
    var visibleCount: Int
        get() = visibleLimit
        set(value) {
            visibleLimit = value
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position]
        holder.tvCourseName.text = course.title
        holder.itemView.setOnClickListener { onClick(course) }
    }

    /**
     * A limit within 0 until size caps the rows, so 3 with 10 courses shows 3 and 0 shows none.
     * -1, or any value at or above the size, shows all of them.
     */
    override fun getItemCount(): Int = if (visibleLimit in 0 until courses.size) visibleLimit else courses.size
}
