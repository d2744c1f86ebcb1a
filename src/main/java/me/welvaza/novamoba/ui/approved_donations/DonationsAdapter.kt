/*
 * Shows a list of donation nodes in a RecyclerView, one row per node, with title, description,
 * date, a colored category-and-amount label, and the collector's name and logo. The adapter reads
 * the list it was given, so rows added to that list appear only after the owner notifies the
 * adapter. Binding the last position fires an optional callback that the owner can use to load
 * more.
 */
package me.welvaza.novamoba.ui.approved_donations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import me.welvaza.novamoba.GetApprovedDonationsQuery.Node
import me.welvaza.novamoba.databinding.RowApprovedDonationBinding
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.extensions.formatDate
import me.welvaza.novamoba.utils.extensions.formatDouble

class DonationsAdapter(val donations: List<Node>) :
    RecyclerView.Adapter<DonationsAdapter.ViewHolder>() {

    /**
     * Fires on every bind of the last position, so rebinding that row can signal more than once;
     * leaving it null turns paging signals off.
     */
    var onEndOfListReached: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RowApprovedDonationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = donations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(donations[position])
        if (position == donations.size - 1) {
            onEndOfListReached?.invoke()
        }
    }

    inner class ViewHolder(private val binding: RowApprovedDonationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(donation: Node) {
            donation.need.apply {

                binding.title.text = title
                binding.text.text = description
                // The cast throws if createdAt is not a String.
                binding.date.text = (createdAt as String).formatDate()
                val needCategory = findCategory(category.name)
                // getUnit receives the category type plus the whole need serialized to JSON.
                val unit = getUnit(binding.root.context, needCategory.type, Gson().toJson(donation.need))
                // Gives the category name, a space, then the formatted amount followed directly by
                // the unit suffix with no space.
                binding.categoryLbl.text = binding.root.context.getString(needCategory.name) + " " + donation.amount.formatDouble()+needCategory.getUnit(unit)
                // The dot and the label share the category's color, so both change when that color
                // changes.
                binding.circle.setBackgroundColor(ContextCompat.getColor(binding.root.context, needCategory.color))
                binding.categoryLbl.setTextColor(ContextCompat.getColor(binding.root.context, needCategory.color))

                binding.org.text = collector.user.name
                Glide.with(binding.root.context).load(collector.user.photoUrl).into(binding.logo)
            }
        }
    }
}
