/*
 * Binds a nullable course list to title rows in a RecyclerView; a null list shows nothing. Each
 * bind installs a click listener that passes the course captured at bind time together with the
 * holder's adapter position read at tap time.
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

/** Courses to pick from (source names the screen asking); a tap hands the course and its position to the listener. */
class CourseSelectAdapter(
    private val context: Context?,
    private val source: String,
    private val courses: ArrayList<Course>?,
    private val listener: OnCourseSelectedListener,
) : RecyclerView.Adapter<CourseSelectAdapter.ViewHolder>() {

    fun interface OnCourseSelectedListener {
        fun onCourseSelected(course: Course, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The force-unwrap runs only when getItemCount is above zero, which needs a non-null list.
        val course = courses!![position]
        holder.tvCourseName.text = course.title
        // adapterPosition is read when tapped and can be NO_POSITION (-1) while the row is being
        // removed; the listener gets that value as is.
        holder.itemView.setOnClickListener { listener.onCourseSelected(course, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = courses?.size ?: 0
}
