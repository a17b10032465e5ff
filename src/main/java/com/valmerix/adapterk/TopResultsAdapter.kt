package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.model.OtherUsersTopResultsItem

/** The tests a user scored best in: title and score a row; a tap hands the test to onClick. */
class TopResultsAdapter(private val onClick: (OtherUsersTopResultsItem, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<OtherUsersTopResultsItem>()

    fun setItems(list: List<OtherUsersTopResultsItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = "${item.title}  ${item.score}"
        holder.itemView.setOnClickListener { onClick(item, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
