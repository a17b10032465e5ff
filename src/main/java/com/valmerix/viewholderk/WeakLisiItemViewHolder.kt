/*
 * Holds the binding of a weak-list row so an adapter can reach its views; DEFAULT_VIEW_TYPE names
 * view type 0.
 */
package com.valmerix.viewholderk

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.WeakListItemBinding

class WeakLisiItemViewHolder(val binding: WeakListItemBinding) :
    RecyclerView.ViewHolder(binding.root), LifecycleObserver {

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }
}
