/*
 * Binds GetNeedsByOrgQuery nodes to organization-detail rows and reports row clicks through
 * Listener with the need id. The adapter keeps the caller's list itself, so rows appear after the
 * caller adds to it and calls notifyDataSetChanged. Each row shows the title, description,
 * donation count, date, a level image, the category colour and label, and a progress line of
 * collected against amount.
 */
package me.welvaza.novamoba.ui.organizations.details

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import me.welvaza.novamoba.GetNeedsByOrgQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.RowOrgDetailsDonationBinding
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.utils.extensions.formatDate
import me.welvaza.novamoba.utils.extensions.formatDouble
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.setProgressLine

class RecentNeedsAdapter(val needs: List<GetNeedsByOrgQuery.Node>, private val listener: Listener) : RecyclerView.Adapter<RecentNeedsAdapter.ViewHolder>() {

    var onEndOfListReached: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RowOrgDetailsDonationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = needs.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(needs[position])
    }

    interface Listener {
        fun onUserClickedOnDonation(id: Int)
    }

    inner class ViewHolder(private val binding: RowOrgDetailsDonationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder and reads adapterPosition at click time, so a recycled holder
         * reports the need it currently shows; NO_POSITION means the row is being removed, and the
         * click is ignored.
         */
        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onUserClickedOnDonation(needs[adapterPosition].id)
            }
        }

        fun bind(need: GetNeedsByOrgQuery.Node) {
            binding.apply {
                title.text = need.title
                text.text = need.description
                donations.text = "${need.donationsCount} ${binding.root.context.getString(R.string.donations_count_lbl)}"
                date.text = (need.createdAt as String).formatDate()
                // URGENT shows the urgent image; any other level shows the monthly one.
                type.setImageResource(if (need.level == NeedOption.URGENT) R.drawable.img_urgent else R.drawable.img_monthly)
                // The category is looked up by the enum constant's name, and its colour tints the
                // circle, the completed bar and the label.
                val color = ContextCompat.getColor(
                    binding.root.context,
                    findCategory(need.category.name).color
                )
                circle.setBackgroundColor(color)
                needCompleted.setBackgroundColor(color)
                categoryLbl.setTextColor(color)
                val category = findCategory(need.category.name)
                // getUnit receives the category type and the whole need serialized to JSON by
                // Gson.
                val unit = getUnit(binding.root.context, category.type, Gson().toJson(need))
                categoryLbl.text = "${binding.root.context.getString(category.name)} ${need.amount.formatDouble()}${category.getUnit(unit)}"
                // Progress compares collected with amount and is drawn into the completed and
                // remaining views by their ids.
                setProgressLine(need.collected , need.amount , R.id.need_completed , R.id.need_remaining, percentageLine, percentageLbl)
            }
        }
    }
}
