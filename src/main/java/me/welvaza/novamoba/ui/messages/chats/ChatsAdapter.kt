/*
 * Shared base for the two chat lists. The generic adapter handles diffing, row creation and an
 * end-of-list callback. Each subclass maps its own node type onto the one row layout through
 * ChatViewHolder.bind.
 */
package me.welvaza.novamoba.ui.messages.chats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.welvaza.novamoba.databinding.RowChatBinding
import me.welvaza.novamoba.utils.extensions.formatDate

/**
 * A list of chats, one row per donation, in the order submitted; the two parties' lists differ
 * only in what a row shows.
 */
abstract class ChatsAdapter<T : Any>(chatId: (T) -> Int) : ListAdapter<T, ChatViewHolder>(
    object : DiffUtil.ItemCallback<T>() {
        /**
         * Rows are matched by chat id alone, so a chat whose fields change is redrawn in place.
         * areContentsTheSame relies on the node type's equals.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = chatId(oldItem) == chatId(newItem)
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
) {
    private var onEndOfListReached: (() -> Unit)? = null

    fun setOnEndOfListReached(block: (() -> Unit)?) {
        onEndOfListReached = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatViewHolder(RowChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        bind(holder, getItem(position))
        // Fires every time the last row is bound, which can happen again on scroll or rebind, so
        // the callback may run more than once for the same list.
        if (position == itemCount - 1) onEndOfListReached?.invoke()
    }

    abstract fun bind(holder: ChatViewHolder, chat: T)
}

class ChatViewHolder(private val binding: RowChatBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(name: String, photoUrl: String?, needTitle: String?, lastMessage: String?, createdAt: Any,
             unread: Boolean, onClick: () -> Unit) {
        binding.name.text = name
        binding.needTitle.text = needTitle
        binding.lastMessage.text = lastMessage
        // createdAt is untyped here, and its string form is passed through formatDate.
        binding.date.text = createdAt.toString().formatDate()
        binding.unread.visibility = if (unread) View.VISIBLE else View.INVISIBLE
        Glide.with(binding.root.context).load(photoUrl).into(binding.logo)
        binding.root.setOnClickListener { onClick() }
    }
}
