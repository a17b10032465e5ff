/*
 * Lists a package's courses in the course-list layout with a tap callback, optionally showing only
 * the first displayCount of them. The secondary constructor wraps a one-argument callback in the
 * two-argument form, so both entry points share one binding path. Setting displayCount redraws the
 * whole list at once.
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
 * The courses a package includes. displayCount, when set, caps the rows shown; a tap hands the
 * course (and its position) to the click callback.
 */
class IncludedInPackageAdapter(
    private val context: Context?,
    private val courses: List<Course>,
    private val onClick: (Course?, Int) -> Unit,
) : RecyclerView.Adapter<IncludedInPackageAdapter.ViewHolder>() {

    constructor(context: Context?, courses: List<Course>, onClick: (Course?) -> Unit) :
        this(context, courses, { course: Course?, _: Int -> onClick(course) })

    /**
     * -1 means no cap, and any value outside 0 until courses.size shows every course. With 5
     * courses, 3 shows three rows and 0 shows none, while 7 or -1 shows all five.
     */
    var displayCount = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position]
        holder.tvCourseName.text = course.title
        // The position is read when the row is tapped, not when it is bound, so it reflects moves
        // since binding. It can be -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener { onClick(course, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = if (displayCount in 0 until courses.size) displayCount else courses.size
}
