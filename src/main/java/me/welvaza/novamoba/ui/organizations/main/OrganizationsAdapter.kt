/*
 * Renders organization nodes as rows with a name, description and logo loaded through Glide. Row
 * clicks pass the node's id to the listener. Binding the last position fires onEndOfListReached,
 * which the owning screen uses to request the next page.
 */
package me.welvaza.novamoba.ui.organizations.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.databinding.RowOrganizationBigBinding

class OrganizationsAdapter(private val listener: Listener) :
    ListAdapter<GetOrganizationsQuery.Node, OrganizationsAdapter.ViewHolder>(DiffCallback()) {

    /**
     * This can fire more than once for the same final row, because that row is bound again
     * whenever it is recycled or refreshed.
     */
    var onEndOfListReached: (() -> Unit)? = null

    interface Listener {
        fun onOrganizationClicked(id: Int)
    }

    inner class ViewHolder(private val binding: RowOrganizationBigBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // adapterPosition is NO_POSITION while a row is being removed or the list is
            // mid-update; the check prevents a call to getItem(-1).
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onOrganizationClicked(getItem(adapterPosition).id) }
        }

        fun bind(organization: GetOrganizationsQuery.Node) {
            with(binding) {
                title.text = organization.user.name
                desc.text = organization.description
                Glide.with(root.context).load(organization.user.photoUrl).into(logo)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GetOrganizationsQuery.Node>() {
        override fun areItemsTheSame(
            oldItem: GetOrganizationsQuery.Node,
            newItem: GetOrganizationsQuery.Node
        ): Boolean {
            // Identity is full equality, so a node whose fields change is diffed as one removal
            // plus one insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: GetOrganizationsQuery.Node,
            newItem: GetOrganizationsQuery.Node
        ): Boolean {
            // This runs only on pairs that areItemsTheSame already found equal, so here it always
            // returns true.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowOrganizationBigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
        // For example, with 20 items the callback fires when position 19 is bound.
        if (position == itemCount - 1) onEndOfListReached?.invoke()
    }
}
