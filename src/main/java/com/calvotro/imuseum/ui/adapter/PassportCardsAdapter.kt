/*
 * Lists passport cards in a RecyclerView and tracks a single selected card by id. The initial
 * selection comes from the first card flagged selected; tapping a card replaces selectedId,
 * reports the id to clickListener and rebinds every row so only the matching card shows its
 * highlight, icon and frame.
 */
package com.calvotro.imuseum.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.click
import com.calvotro.imuseum.databinding.ItemPassportCardBinding
import com.calvotro.imuseum.models.PassportCard
import com.calvotro.imuseum.models.PassportCards

class PassportCardsAdapter(private val cards: PassportCards, private val clickListener: (String) -> Unit): RecyclerView.Adapter<PassportCardsAdapter.ViewHolder>() {
    /**
     * Compared by id in onBindViewHolder; null means no card is highlighted.
     */
    var selectedId: String? = null

    init {
        selectedId = cards.find { it.selected }?.id
    }

    /**
     * Reads the cards' selected flags, not selectedId, and returns -1 when no card is flagged.
     */
    private fun findSelectedPosition(): Int {
        cards.forEachIndexed { index, passportCard ->
            if (passportCard.selected) {
                return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager?.scrollToPosition(findSelectedPosition())
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        holder.title.text = card.title
        // Prefers the thumbnail and falls back to the cover; with neither, no image is requested.
        val photo = card.thumbUrl ?: card.coverUrl
        photo?.let {
            CSAppImageLoader.getInstance()?.displayImage(holder.cover, it)
        }
        if (card.id == selectedId) {
            holder.card.isSelected = true
            holder.selectedIcon.visibility = View.VISIBLE
            holder.selectedFrame.visibility = View.VISIBLE
            // Alpha CC gives darker black text for the selected card, and 4D gives fainter text
            // for the rest.
            holder.title.setTextColor(Color.parseColor("#CC000000"))
        } else {
            holder.card.isSelected = false
            holder.selectedIcon.visibility = View.GONE
            holder.selectedFrame.visibility = View.GONE
            holder.title.setTextColor(Color.parseColor("#4D000000"))
        }
        holder.itemView.click {
            selectedId = card.id
            clickListener.invoke(card.id)
            // A full refresh is needed because the previously selected row, wherever it is, must
            // lose its highlight.
            notifyDataSetChanged()
        }
    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPassportCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Maps binding views: second image is the cover, third the selected icon, first the selection
     * frame.
     */
    inner class ViewHolder(binding: ItemPassportCardBinding): RecyclerView.ViewHolder(binding.root) {
        val cover = binding.secondImageView
        var title = binding.textView
        var card: View = binding.cardView
        var selectedIcon = binding.thirdImageView
        var selectedFrame = binding.firstImageView
    }
}
