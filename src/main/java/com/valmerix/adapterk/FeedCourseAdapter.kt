/*
 * Shows each feed item as a full-width image built in code, loading the icon link through Picasso
 * or, when that is empty, the thumbnail link. setItems replaces the whole list and redraws every
 * row. A tap reports the item and its current position.
 */
package com.valmerix.adapterk

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.valmerix.datamodels.Feed

/** Feed items as their pictures (icon, else thumbnail); a tap hands the item to onClick. */
class FeedCourseAdapter(private val onClick: (Feed, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Feed>()

    fun setItems(list: List<Feed>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        // The height of 240 is in raw pixels, not dp.
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feed = items[position]
        // An icon link that is null or empty falls back to the thumbnail link.
        val link = if (feed.iconLink.isNullOrEmpty()) feed.thumbnailLink else feed.iconLink
        if (!link.isNullOrEmpty()) Picasso.get().load(link).into(holder.itemView as ImageView)
        else {
            // With no link, any pending load for this recycled view is cancelled and the image is
            // cleared, so a previous item's picture neither stays nor arrives late.
            Picasso.get().cancelRequest(holder.itemView as ImageView)
            (holder.itemView as ImageView).setImageDrawable(null)
        }
        holder.itemView.setOnClickListener { onClick(feed, holder.adapterPosition) }
    }

    override fun getItemCount() = items.size
}
