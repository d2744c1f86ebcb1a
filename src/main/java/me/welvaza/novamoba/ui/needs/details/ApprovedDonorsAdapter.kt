/*
 * Shows the approved donations of a need as RecyclerView rows. Each row holds the donor's name,
 * the donor's photo loaded with Glide, and the formatted amount followed by a category unit.
 * DiffCallback compares whole nodes when a new list is submitted. onBindViewHolder calls
 * onEndOfListReached whenever the last row is bound.
 */
package me.welvaza.novamoba.ui.needs.details

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import me.welvaza.novamoba.GetNeedApprovedDonorsQuery
import me.welvaza.novamoba.databinding.RowApprovedDonorBinding
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.extensions.formatDouble

class ApprovedDonorsAdapter :
    ListAdapter<GetNeedApprovedDonorsQuery.Node, ApprovedDonorsAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Optional callback that runs on every bind of the last position, not once per list, so
     * rebinding that row after scrolling away and back fires it again.
     */
    var onEndOfListReached: (() -> Unit)? = null

    inner class ViewHolder(private val binding: RowApprovedDonorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(node: GetNeedApprovedDonorsQuery.Node) {
            val category = findCategory(node.need.category.name)
            // The unit comes from the category type plus the whole need serialized to JSON, using
            // a new Gson instance on each bind; category.getUnit then turns it into the suffix
            // shown after the amount.
            val unit = getUnit(binding.root.context, category.type, Gson().toJson(node.need))
            val amount = node.amount.formatDouble()
            val unitStr = category.getUnit(unit)

            binding.apply {
                name.text = node.donor.name
                // Amount and unit are joined with no separator between them.
                desc.text = "$amount$unitStr"
                Glide.with(binding.root.context)
                    .load(node.donor.photoUrl)
                    .into(logo)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GetNeedApprovedDonorsQuery.Node>() {
        /**
         * Identity and contents both use equals on the whole node, so a node whose fields change
         * is treated as a removed item plus an inserted one, not as an update in place.
         */
        override fun areItemsTheSame(oldItem: GetNeedApprovedDonorsQuery.Node, newItem: GetNeedApprovedDonorsQuery.Node) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: GetNeedApprovedDonorsQuery.Node, newItem: GetNeedApprovedDonorsQuery.Node) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowApprovedDonorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // With 10 items the last index is 9, so the callback fires when position 9 is bound.
        if (position == itemCount - 1) {
            onEndOfListReached?.invoke()
        }
    }
}
