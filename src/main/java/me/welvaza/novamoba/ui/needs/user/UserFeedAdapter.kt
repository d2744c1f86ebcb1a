/*
 * Renders each GetUserFeedQuery.Node of a fixed list as one RecyclerView row. Each row shows the
 * collector's name and photo, then the same need fields as the organisation feed: title,
 * description, donations, date, level icon, coloured category label and progress line.
 * onCreateViewHolder inflates a RowUserNeedBinding for each holder. onBindViewHolder binds the
 * node at that position and calls onEndOfListReached when the last index is bound. Tapping a row
 * sends that node's id to Listener.onUserNeedClicked.
 */
package me.welvaza.novamoba.ui.needs.user

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import me.welvaza.novamoba.GetUserFeedQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.RowUserNeedBinding
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.setProgressLine
import me.welvaza.novamoba.utils.extensions.formatDate
import me.welvaza.novamoba.utils.extensions.formatDouble

class UserFeedAdapter(val needs: List<GetUserFeedQuery.Node>, private val listener: Listener) :
    RecyclerView.Adapter<UserFeedAdapter.ViewHolder>() {

    /**
     * Called whenever the last position is bound, including rebinds of that row; when null,
     * nothing happens.
     */
    var onEndOfListReached: (() -> Unit)? = null

    interface Listener {
        fun onUserNeedClicked(id: Int)
    }

    inner class ViewHolder(private val binding: RowUserNeedBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Registered once per holder, so the handler reads adapterPosition at tap time rather than
         * capturing the node from bind.
         */
        init {
            binding.root.setOnClickListener {
                // Skipping NO_POSITION avoids indexing needs with -1 while the holder is detached
                // from a position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onUserNeedClicked(needs[adapterPosition].id)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(need: GetUserFeedQuery.Node) {
            binding.apply {
                val collector = need.collector
                org.text = collector.user.name
                // Glide loads the photo asynchronously into logo; a new request on a recycled
                // ImageView replaces the earlier one for that view.
                Glide.with(root.context).load(collector.user.photoUrl).into(logo)


                title.text = need.title
                text.text = need.description
                donations.text =
                    "${need.donationsCount} ${root.context.getString(R.string.donations_count_lbl)}"
                // Throws ClassCastException if createdAt is not a String at runtime.
                date.text = (need.createdAt as String).formatDate()
                type.setImageResource(if (need.level == NeedOption.URGENT) R.drawable.img_urgent else R.drawable.img_monthly)

                val color = ContextCompat.getColor(root.context, findCategory(need.category.name).color)
                circle.setBackgroundColor(color)
                needCompleted.setBackgroundColor(color)
                categoryLbl.setTextColor(color)

                val category = findCategory(need.category.name)
                // getUnit receives the node serialized to JSON by Gson, along with the category
                // type.
                val unit = getUnit(binding.root.context, category.type, Gson().toJson(need))
                val amount = need.amount.formatDouble()
                categoryLbl.text =
                    "${binding.root.context.getString(category.name)} $amount${category.getUnit(unit)}"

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
            RowUserNeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = needs.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(needs[position])

        // For example, with 5 needs, binding index 4 invokes the callback; an empty list never
        // binds a row, so it is never invoked.
        if (position == needs.size - 1) {
            onEndOfListReached?.invoke()
        }
    }
}
