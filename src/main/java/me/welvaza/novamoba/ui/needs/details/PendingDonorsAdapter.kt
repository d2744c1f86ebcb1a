/*
 * Lists the pending donations of a need and lets the user accept, deny or message each one through
 * a Listener given by the owner. Rows show the donor name, a Glide-loaded photo and the amount
 * with its category unit. Click handlers are attached once per ViewHolder and resolve the current
 * item from adapterPosition at click time. onBindViewHolder calls onEndOfListReached each time the
 * last row is bound.
 */
package me.welvaza.novamoba.ui.needs.details

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import me.welvaza.novamoba.GetNeedPendingDonorsQuery
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.RowPendingDonorsBinding
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.extensions.formatDouble

class PendingDonorsAdapter(private val listener: Listener) :
    ListAdapter<GetNeedPendingDonorsQuery.Node, PendingDonorsAdapter.ViewHolder>(DiffCallback()) {

    var onEndOfListReached: (() -> Unit)? = null

    /**
     * Every callback gets the node's id. Accept also receives the unformatted Double amount and
     * the Category resolved from the need's category name.
     */
    interface Listener {
        fun onDonationAccepted(id: Int, amount: Double, category: Category)
        fun onDonationDenied(id: Int)
        fun onMessageBtnClicked(id: Int)
    }

    inner class ViewHolder(private val binding: RowPendingDonorsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set once when the holder is created; the item is read at click time, so a recycled
         * holder reports whichever node it shows now.
         */
        init {
            binding.denyBtn.setOnClickListener {
                // NO_POSITION means the row no longer maps to an adapter item, for example just
                // after a removal, so the click is dropped rather than calling getItem with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onDonationDenied(getItem(adapterPosition).id)
            }

            binding.messageBtn.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onMessageBtnClicked(getItem(adapterPosition).id)
            }

            binding.approveBtn.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // getItem is read three times at the same position, and the category is resolved
                // from its name the same way bind does it.
                listener.onDonationAccepted(
                    getItem(adapterPosition).id,
                    getItem(adapterPosition).amount,
                    findCategory(getItem(adapterPosition).need.category.name)
                )
            }
        }

        fun bind(node: GetNeedPendingDonorsQuery.Node) {
            val category = findCategory(node.need.category.name)
            // The unit comes from the category type and the need serialized to JSON with a new
            // Gson instance per bind.
            val unit = getUnit(binding.root.context, category.type, Gson().toJson(node.need))
            val amount = node.amount.formatDouble()
            val unitStr = category.getUnit(unit)

            binding.apply {
                name.text = node.donor.name
                // "this." is needed because the local amount string shadows the binding's amount
                // view inside apply.
                this.amount.text = "$amount$unitStr"
                Glide.with(binding.root.context)
                    .load(node.donor.photoUrl)
                    .into(logo)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GetNeedPendingDonorsQuery.Node>() {
        /**
         * Both checks use equals on the whole node, so any changed field makes DiffUtil treat the
         * row as a different item.
         */
        override fun areItemsTheSame(oldItem: GetNeedPendingDonorsQuery.Node, newItem: GetNeedPendingDonorsQuery.Node) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: GetNeedPendingDonorsQuery.Node, newItem: GetNeedPendingDonorsQuery.Node) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowPendingDonorsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // Fires on every bind of the final position, so rebinding the last row calls it again.
        if (position == itemCount - 1) {
            onEndOfListReached?.invoke()
        }
    }
}
