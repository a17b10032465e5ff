/*
 * Binds FeedItem entries to a RecyclerView of single-text cards. A null itemList gives zero rows,
 * so the force-unwrap in onBindViewHolder runs only when the list is non-null. itemList is a
 * public var, so a caller can swap in a new list and then notify.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.FeedItem
import com.valmerix.humanities.R

/** The Learn tab's feature tiles (the user's static content): one card per item, its heading or title. */
class CourseAdapter2(private val context: Context?, var itemList: ArrayList<FeedItem>?) :
    RecyclerView.Adapter<CourseAdapter2.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCourseName: TextView = view.findViewById<TextView>(R.id.tvCourseName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList!![position]
        // The fallback applies only when heading is null; an empty heading is still shown instead
        // of the title.
        holder.tvCourseName.text = item.heading ?: item.title
    }

    override fun getItemCount(): Int = itemList?.size ?: 0
}
