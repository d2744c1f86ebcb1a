/*
 * Shows a chat conversation as three kinds of rows: your own messages, received messages and date
 * separators. getItemViewType asks each ListObject for its type, given the current user's id.
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder casts both the holder and
 * the item back to that type and binds them. Message rows pass attachment taps to Listener.
 * DiffCallback lets ListAdapter work out row changes when a new list is submitted.
 */
package me.welvaza.novamoba.ui.messages.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.welvaza.novamoba.R
import me.welvaza.novamoba.data.chat.ChatObject
import me.welvaza.novamoba.data.chat.DateObject
import me.welvaza.novamoba.data.chat.ListObject
import me.welvaza.novamoba.databinding.RowMessageBinding
import me.welvaza.novamoba.databinding.RowMessageDateBinding
import me.welvaza.novamoba.databinding.RowMessageMineBinding
import me.welvaza.novamoba.utils.getUID
import me.welvaza.novamoba.utils.extensions.formatTime
import me.welvaza.novamoba.utils.extensions.resToPx
import java.util.Locale

class MessagesAdapter(private val listener: Listener) : ListAdapter<ListObject, RecyclerView.ViewHolder>(DiffCallback()) {
    var onEndOfListReached: (() -> Unit)? = null
    var onTopOfListReached: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ListObject.TYPE_GENERAL_RIGHT -> ViewHolderSent(RowMessageMineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ListObject.TYPE_GENERAL_LEFT -> ViewHolderReceived(RowMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> DateViewHolder(RowMessageDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This runs each time row 0 is bound, including when it is bound again after scrolling
        // back or after a diff update, so the callback can fire many times.
        if (position == 0) onTopOfListReached?.invoke()
        // RecyclerView sets itemViewType from getItemViewType, so each cast here matches the
        // holder that onCreateViewHolder built for the same type.
        when (holder.itemViewType) {
            ListObject.TYPE_GENERAL_RIGHT -> (holder as ViewHolderSent).bind(getItem(position) as ChatObject)
            ListObject.TYPE_GENERAL_LEFT -> (holder as ViewHolderReceived).bind(getItem(position) as ChatObject)
            else -> (holder as DateViewHolder).bind((getItem(position) as DateObject).date!!)
        }
    }

    /**
     * getType(getUID()) must give TYPE_GENERAL_RIGHT for the sender's own messages and
     * TYPE_GENERAL_LEFT for received ones; every other value is drawn as a date row, here and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getType(getUID())
    }

    /**
     * Binds a message from another user, including the sender's photo loaded with Glide.
     */
    inner class ViewHolderReceived(private val binding: RowMessageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: ListObject) {
            val msg = message as ChatObject
            binding.content.text = msg.chatModel?.content
            // createdAt must be a non-null String, because the cast throws on any other value.
            binding.time.text = (msg.chatModel?.createdAt as String).formatTime()
            Glide.with(binding.root.context).load(msg.chatModel?.sender?.photoUrl).into(binding.pic)

            // A null chatModel, attachment or url counts as no attachment, and so does an empty
            // url. Holders are recycled, so visibility and minimum width are set in both branches;
            // otherwise a row would keep the previous message's state.
            if (msg.chatModel?.attachment?.url.isNullOrEmpty()) {
                binding.attachment.visibility = View.GONE
                binding.attachmentSize.visibility = View.GONE
                binding.content.minWidth = R.dimen.message_width_min.resToPx(binding.root.context).toInt()
            } else {
                binding.attachment.visibility = View.VISIBLE
                binding.attachmentSize.visibility = View.VISIBLE
                binding.attachmentSize.text = "${String.format(Locale.US, "%.2f", msg.chatModel?.attachment?.size).toDouble()}Mb"
                binding.content.minWidth = R.dimen.attach_message_width_min.resToPx(binding.root.context).toInt()
            }
        }

        /**
         * The click handler is attached once, when the holder is created. It reads the item at
         * click time, so a recycled holder reports its current row.
         */
        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or a layout is
                // pending, and getItem would fail for that position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                (getItem(adapterPosition) as ChatObject).chatModel?.attachment?.url?.let { url ->
                    listener.onAttachmentClicked(url)
                }
            }
        }
    }

    /**
     * Works the same as ViewHolderReceived, but without the sender photo.
     */
    inner class ViewHolderSent(private val binding: RowMessageMineBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: ListObject) {
            val msg = message as ChatObject
            binding.content.text = msg.chatModel?.content
            binding.time.text = (msg.chatModel?.createdAt as String).formatTime()

            if (msg.chatModel?.attachment?.url.isNullOrEmpty()) {
                binding.attachment.visibility = View.GONE
                binding.attachmentSize.visibility = View.GONE
                binding.content.minWidth = R.dimen.message_width_min.resToPx(binding.root.context).toInt()
            } else {
                binding.attachment.visibility = View.VISIBLE
                binding.attachmentSize.visibility = View.VISIBLE
                binding.attachmentSize.text = "${String.format(Locale.US, "%.2f", msg.chatModel?.attachment?.size).toDouble()}Mb"
                binding.content.minWidth = R.dimen.attach_message_width_min.resToPx(binding.root.context).toInt()
            }
        }

        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                (getItem(adapterPosition) as ChatObject).chatModel?.attachment?.url?.let { url ->
                    listener.onAttachmentClicked(
                        url
                    )
                }
            }
        }
    }

    /**
     * A nested class rather than an inner one, because it uses nothing from the adapter.
     */
    class DateViewHolder(private val binding: RowMessageDateBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(date: String) {
            binding.date.text = date
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ListObject>() {

        /**
         * Two messages are treated as the same item when their createdAt values match. Items of
         * different kinds never match.
         */
        override fun areItemsTheSame(oldItem: ListObject, newItem: ListObject): Boolean {
            return if (newItem is ChatObject && oldItem is ChatObject) {
                oldItem.chatModel?.createdAt  == newItem.chatModel?.createdAt
            } else if (newItem is DateObject && oldItem is DateObject) {
                oldItem.date == newItem.date
            } else {
                false
            }
        }

        /**
         * Only the message text is compared, so a change to another field, such as the attachment,
         * does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: ListObject, newItem: ListObject): Boolean {
            return if (newItem is ChatObject && oldItem is ChatObject) {
                oldItem.chatModel?.content == newItem.chatModel?.content
            } else if (newItem is DateObject && oldItem is DateObject) {
                oldItem.date == newItem.date
            } else {
                false
            }
        }
    }

    /**
     * Called only with a non-null url. An empty url is still passed on, even though its attachment
     * views are hidden.
     */
    interface Listener {
        fun onAttachmentClicked(attachmentURL: String)
    }

}
