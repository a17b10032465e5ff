/*
 * Shows the get-started checklist items in the course-list layout, one title per row, with no
 * click handling. The list is held by reference, so changes the caller makes show up once the
 * adapter is notified.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.humanities.R

/** The get-started steps as plain rows (their titles). */
class GetStartedAdapter(private val items: ArrayList<GetStartedBlock.ChecklistItem>) :
    RecyclerView.Adapter<GetStartedAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws a NullPointerException when the holder is created if the inflated layout
         * has no tvCourseName.
         */
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvCourseName.text = items[position].title
    }

    override fun getItemCount(): Int = items.size
}
