/*
 * Shows each string of the given list as one row, in order. The item layout's root must be a
 * TextView, because onCreateViewHolder casts the inflated view to it and the holder keeps it for
 * binding.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.humanities.R

/** One line per insight of the analysis ("the good", "the bad"). */
class InsightAdapter(private val insights: List<String>) : RecyclerView.Adapter<InsightAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_insight, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = insights[position]
    }

    override fun getItemCount(): Int = insights.size
}
