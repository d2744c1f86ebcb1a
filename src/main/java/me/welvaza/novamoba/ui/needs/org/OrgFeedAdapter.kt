/*
 * Renders each GetOrgFeedQuery.Node of a fixed list as one RecyclerView row showing title,
 * description, donation count, date, level icon, a coloured category label and a progress line.
 * onCreateViewHolder inflates a RowOrgNeedBinding for each holder. onBindViewHolder passes the
 * node at that position to ViewHolder.bind, then calls onEndOfListReached when the last position
 * is bound. Tapping a row reports that node's id to the Listener given at construction.
 */
package me.welvaza.novamoba.ui.needs.org

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import me.welvaza.novamoba.GetOrgFeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.RowOrgNeedBinding
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.setProgressLine
import me.welvaza.novamoba.utils.extensions.formatDate
import me.welvaza.novamoba.utils.extensions.formatDouble

class OrgFeedAdapter(val needs: List<GetOrgFeedQuery.Node>, private val listener: Listener) :
    RecyclerView.Adapter<OrgFeedAdapter.ViewHolder>() {

    /**
     * Optional callback run from onBindViewHolder each time the last index is bound, so it can
     * fire more than once as that row is rebound; when null, nothing is called.
     */
    var onEndOfListReached: (() -> Unit)? = null

    interface Listener {
        fun onNeedClicked(id: Int)
    }

    /**
     * Inner so the click handler can read the adapter's needs and listener; the click listener is
     * set once per holder here, not on every bind.
     */
    inner class ViewHolder(private val binding: RowOrgNeedBinding) : RecyclerView.ViewHolder(binding.root) {

        init{
            binding.root.setOnClickListener {
                // NO_POSITION is reported while the holder has no current adapter position, for
                // example during removal, and indexing needs with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onNeedClicked(needs[adapterPosition].id)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(need: GetOrgFeedQuery.Node) {
            binding.apply {
                title.text = need.title
                text.text = need.description
                donations.text =
                    "${need.donationsCount} ${binding.root.context.getString(R.string.donations_count_lbl)}"
                // The cast throws ClassCastException unless createdAt holds a String at runtime.
                date.text = (need.createdAt as String).formatDate()
                type.setImageResource(if (need.level == NeedOption.URGENT) R.drawable.img_urgent else R.drawable.img_monthly)

                val category = findCategory(need.category.name)
                // getUnit receives the whole node serialized to a JSON string by Gson, together
                // with the category type.
                val unit = getUnit(binding.root.context, category.type, Gson().toJson(need))
                val amount = need.amount.formatDouble()
                categoryLbl.text =
                    "${binding.root.context.getString(category.name)} $amount${category.getUnit(unit)}"
                val color = ContextCompat.getColor(binding.root.context, category.color)
                circle.setBackgroundColor(color)
                needCompleted.setBackgroundColor(color)
                categoryLbl.setTextColor(color)

                // Progress line
                val collected = need.collected
                val total = need.amount
                setProgressLine(
                    collected,
                    total,
                    R.id.need_completed,
                    R.id.need_remaining,
                    percentageLine, percentageLbl
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RowOrgNeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = needs.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(needs[position])
        // With 10 needs, binding position 9 fires the callback; an empty list binds nothing, so it
        // never fires.
        if(position == needs.size-1){
            onEndOfListReached?.invoke()
        }
    }
}
