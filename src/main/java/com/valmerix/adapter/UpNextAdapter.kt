/*
 * Lists upcoming content items, each with a title and a type icon, and reports the tapped row's
 * position and view to the listener. The item list may be null. In that case getItemCount gives
 * zero rows, so onBindViewHolder, which dereferences the list with !!, is never reached.
 */
package com.valmerix.adapter

import com.valmerix.humanities.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.contentPage.ContentPageList

/** The items that follow the open one in its course; a tap goes to the listener with the row's position. */
class UpNextAdapter(
    private val activity: Activity,
    private val listener: ItemClickListener,
    private val items: ArrayList<ContentPageList>?
) : RecyclerView.Adapter<UpNextAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the holder is created if the layout lacks the id, instead of
         * failing later at bind.
         */
        val ivType: ImageView = ViewCompat.requireViewById(view, R.id.ivType)
        val tvTitle: TextView = ViewCompat.requireViewById(view, R.id.tvTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_up_next, parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items!![position]
        holder.tvTitle.text = item.title
        // The type is lowercased before matching, so "V" and "v" both get the video icon, and "v"
        // and "c" share it. "q" gets the test icon; any other value, or null, gets the document
        // icon.
        holder.ivType.setImageResource(
            when (item.type?.lowercase()) {
                "v", "c" -> R.drawable.icon_video_new
                "q" -> R.drawable.icon_test_new
                else -> R.drawable.icon_doc_new
            }
        )
        // bindingAdapterPosition is read at tap time and gives the row's position within this
        // adapter, even when it is nested in a concatenated adapter.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
