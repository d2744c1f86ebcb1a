/*
 * Displays donation nodes in a RecyclerView, inflating one export row per node and filling it with
 * need, donor, date, level icon and category details. Each row's category is looked up from the
 * need's category name, and it sets the color and unit suffix. Binding the last position runs the
 * optional end-of-list callback.
 */
package me.welvaza.novamoba.ui.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import me.welvaza.novamoba.GetDonationsForOrganizationQuery.Node
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.Category
import me.welvaza.novamoba.databinding.RowDonationsExportBinding
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.extensions.formatDouble
import me.welvaza.novamoba.utils.extensions.formatDate

class DonationsAdapter(val donations: List<Node?>) : RecyclerView.Adapter<DonationsAdapter.ViewHolder>() {
    
    /**
     * Runs from onBindViewHolder each time the final position is bound, so rebinding that row runs
     * it again; when null, nothing happens.
     */
    var onEndOfListReached: (() -> Unit)? = null
    
    inner class ViewHolder(private val binding: RowDonationsExportBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(node: Node) {
            with(binding) {
                title.text = node.need.title
                name.text = node.donor.name
                text.text = node.need.description
                // createdAt is cast to String, so any other type throws here.
                date.text = (node.createdAt as String).formatDate()
                // Only URGENT gets the urgent image; every other level shows the monthly one.
                type.setImageResource(if (node.need.level == NeedOption.URGENT) R.drawable.img_urgent else R.drawable.img_monthly)
                val category: Category = findCategory(node.need.category.name)
                // The unit is resolved from the serialized need
                val unit = getUnit(root.context, category.type, Gson().toJson(node.need))
                // The label joins the category name, a space, the formatted amount and the unit
                // suffix, with no space between the amount and the unit.
                categoryLbl.text = root.context.getString(category.name) + " " + node.need.amount.formatDouble() + category.getUnit(unit)
                val color = ContextCompat.getColor(root.context, category.color)
                circle.setBackgroundColor(color)
                categoryLbl.setTextColor(color)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        RowDonationsExportBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
    
    override fun getItemCount(): Int = donations.size
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries are not allowed: the non-null assertion throws when such a position is
        // bound.
        holder.bind(donations[position]!!)
        if (position == donations.size - 1) {
            onEndOfListReached?.invoke()
        }
    }
}
