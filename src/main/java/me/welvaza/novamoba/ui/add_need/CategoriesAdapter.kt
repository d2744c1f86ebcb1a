/*
 * Shows categories as clickable cards in a RecyclerView. Each holder reports a click to the
 * Listener with the Category at its current position. The listener, AddNeedActivity, changes the
 * selected flags in the same list it passed in and then notifies the rows. bind colors a card with
 * its category's color when selected, or silver otherwise.
 */
package me.welvaza.novamoba.ui.add_need

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.RowCategoryBinding

class CategoriesAdapter(
        private val items: ArrayList<Category>,
        private val listener: Listener
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    interface Listener {
        fun onCategorySelected(category: Category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = RowCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val binding: RowCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder's position is pending, as during
                // removal or layout. Indexing items then would throw, so the click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item: Category = items[adapterPosition]
                listener.onCategorySelected(item)
            }
        }

        fun bind(category: Category) {
            binding.name.text = binding.root.context.getString(category.name)
            binding.icon.setImageResource(category.image)
            binding.card.setCardBackgroundColor(
                    ContextCompat.getColor(
                            binding.root.context,
                            if (category.selected) category.color else R.color.silver
                    )
            )
        }
    }
}
