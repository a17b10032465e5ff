/*
 * A generic list that shows one line of text per item, getting the text from label, and hands a
 * tapped item and its position to onClick. setItems copies the given list into the adapter's own
 * and redraws all rows. Later changes to the caller's list are therefore not shown until setItems
 * is called again.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of one text row an item (label gives the text); a tap hands the item to onClick. */
open class TextRowAdapter<T>(private val label: (T) -> CharSequence?, private val onClick: (T, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The root of simple_list_item_1 is a TextView, which the cast in onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = label(item)
        // The item is captured at bind time, while the position is read at tap time.
        holder.itemView.setOnClickListener { onClick(item, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
