/*
 * Shows the organizations the user has picked as rows with a logo and a name, and passes a tapped
 * row's organization id to a Listener. Items arrive through ListAdapter.submitList. DiffCallback
 * matches old and new rows by id and rebinds a row only when its Node is no longer equal to the
 * old one.
 */
package me.welvaza.novamoba.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import me.welvaza.novamoba.GetOrganizationsQuery
import me.welvaza.novamoba.databinding.RowSelectedOrganizationBinding

class SelectedOrganizationsAdapter(private val listener: Listener) : ListAdapter<GetOrganizationsQuery.Node, SelectedOrganizationsAdapter.ViewHolder>(DiffCallback()) {
    interface Listener {
        fun onSelectedOrganizationClicked(id: Int)
    }

    inner class ViewHolder(private val binding: RowSelectedOrganizationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // getItem runs on the outer adapter when the tap happens, so the id comes from the
            // list currently shown even if the holder has since been rebound to another position.
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onSelectedOrganizationClicked(this@SelectedOrganizationsAdapter.getItem(adapterPosition).id) }
        }

        fun bind(organization: GetOrganizationsQuery.Node) {
            // Glide.with takes the row's context, so the image load is tied to the lifecycle of
            // that context.
            Glide.with(binding.root.context).load(organization.user.photoUrl).into(binding.logo)
            binding.name.text = organization.user.name
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<GetOrganizationsQuery.Node>() {
        override fun areItemsTheSame(oldItem: GetOrganizationsQuery.Node, newItem: GetOrganizationsQuery.Node): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * A row whose id is unchanged but whose Node differs is rebound in place instead of being
         * removed and inserted again.
         */
        override fun areContentsTheSame(oldItem: GetOrganizationsQuery.Node, newItem: GetOrganizationsQuery.Node): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowSelectedOrganizationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val organization = getItem(position)
        holder.bind(organization)
    }
}
