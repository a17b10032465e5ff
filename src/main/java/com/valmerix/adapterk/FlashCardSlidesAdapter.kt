/*
 * Binds each flashcard record's title and text to one page, in list order, with one page per
 * record. The list is taken at construction and never replaced.
 */
package com.valmerix.adapterk

import com.valmerix.humanities.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.model.FlashCardSlidesRecord

/** The flashcards of the pager, one page each. */
class FlashCardSlidesAdapter(private val slides: List<FlashCardSlidesRecord>) :
    RecyclerView.Adapter<FlashCardSlidesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks either id, so a layout mismatch fails as soon
         * as a page is created.
         */
        val tvSlideTitle: TextView = ViewCompat.requireViewById(view, R.id.tvSlideTitle)
        val tvSlideText: TextView = ViewCompat.requireViewById(view, R.id.tvSlideText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_flash_card_slide, parent, false))

    override fun getItemCount(): Int = slides.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tvSlideTitle.text = slides[position].title
        holder.tvSlideText.text = slides[position].text
    }
}
