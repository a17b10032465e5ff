/*
 * Shows the get-started checklist in the course-list layout and reports taps through
 * OnStepClickListener. Because it is a fun interface, callers can pass a lambda. Each tap carries
 * the step's itemType() and the row's current position, so the host can tell which kind of step
 * was chosen without holding the list itself.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.humanities.R

/** The Learn tab's get-started steps; a tap hands the step's type and position to the listener. */
class InterestAdapter(
    private val context: Context?,
    private val listener: OnStepClickListener,
    private val items: ArrayList<GetStartedBlock.ChecklistItem>,
) : RecyclerView.Adapter<InterestAdapter.ViewHolder>() {

    fun interface OnStepClickListener {
        fun onStepClick(blockType: Int, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvCourseName.text = item.title
        // itemType() comes from the item captured at bind time. The position is read at tap time
        // and may be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { listener.onStepClick(item.itemType(), holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
