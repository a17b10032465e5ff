/*
 * Shows purchase rows through a ListAdapter, which diffs each submitted list against the previous
 * one off the main thread and updates only the rows that changed. Each row's title falls back to
 * the category name, and the detail line shows the validity date or else the category name. Taps
 * on the row and on the extend view go to separate callbacks with the bound item.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.humanities.R
import com.valmerix.model.PurchasesData

/**
 * The user's purchases on My purchases: a tap opens what was bought, "Extend" buys it again.
 */
class BuyTogetherAdapterK(
    private val onOpen: (PurchasesData) -> Unit,
    private val onExtend: (PurchasesData) -> Unit,
) : ListAdapter<PurchasesData, BuyTogetherAdapterK.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvPurchaseTitle)!!
        val detail: TextView = view.findViewById<TextView>(R.id.tvPurchaseDetail)!!
        val extend: TextView = view.findViewById<TextView>(R.id.tvPurchaseExtend)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_purchase, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        // isNullOrEmpty treats null and empty alike, so either one shows catName as the title.
        holder.title.text = if (!data.title.isNullOrEmpty()) data.title else data.catName
        // A non-empty validTill is shown after the prefix "Valid till "; otherwise the detail
        // repeats the category name.
        holder.detail.text = if (!data.validTill.isNullOrEmpty()) "Valid till ${data.validTill}" else data.catName
        holder.itemView.setOnClickListener { onOpen(data) }
        // The extend view has its own listener, so a tap on it goes to onExtend and not to onOpen.
        holder.extend.setOnClickListener { onExtend(data) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PurchasesData>() {
            // A row counts as the same purchase only when both bundleId and courseId match. A
            // change in either one is treated as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: PurchasesData, newItem: PurchasesData) =
                oldItem.bundleId == newItem.bundleId && oldItem.courseId == newItem.courseId

            // Only title and validTill are compared, so a change in catName alone leaves an
            // existing row as it was drawn.
            override fun areContentsTheSame(oldItem: PurchasesData, newItem: PurchasesData) =
                oldItem.title == newItem.title && oldItem.validTill == newItem.validTill
        }
    }
}
