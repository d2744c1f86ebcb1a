/*
 * Lists organizations vertically with a name and a logo, and sends a tapped row's organization id
 * to a Listener. Each time the last row is bound, the adapter also invokes the optional
 * onEndOfListReached callback, which an owner can use to fetch more items and submit a longer
 * list. Because DiffCallback keys rows by id, a longer list inserts only the rows with new ids.
 */
package me.welvaza.novamoba.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.databinding.RowOrganizationBinding

class VerticalOrganizationsAdapter(private val listener: Listener) : ListAdapter<GetOrganizationsQuery.Node, VerticalOrganizationsAdapter.ViewHolder>(DiffCallback()) {
    /**
     * This is null by default, so no end-of-list signal is sent until an owner assigns it.
     */
    var onEndOfListReached: (() -> Unit)? = null

    interface Listener {
        fun onOrganizationClicked(id: Int)
    }

    inner class ViewHolder(private val binding: RowOrganizationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onOrganizationClicked(this@VerticalOrganizationsAdapter.getItem(adapterPosition).id) }
        }

        fun bind(organization: GetOrganizationsQuery.Node) {
            binding.name.text = organization.user.name
            Glide.with(binding.root.context).load(organization.user.photoUrl).into(binding.logo)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GetOrganizationsQuery.Node>() {
        override fun areItemsTheSame(oldItem: GetOrganizationsQuery.Node, newItem: GetOrganizationsQuery.Node): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: GetOrganizationsQuery.Node, newItem: GetOrganizationsQuery.Node): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowOrganizationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val organization = getItem(position)
        holder.bind(organization)

        // This fires on every bind of the last row, not only the first. For example, with 20 items
        // it fires whenever position 19 binds, including after scrolling back or after a diff, so
        // the callback can run several times for the same list. An empty list binds no rows, so it
        // never fires.
        if (position == itemCount - 1) {
            onEndOfListReached?.invoke()
        }
    }
}
