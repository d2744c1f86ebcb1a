package me.welvaza.novamoba.ui.messages.chats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import me.welvaza.novamoba.GetUserMessagesQuery.Node
import me.welvaza.novamoba.databinding.RowChatBinding

/**
 * The neighbour's chats, one row per donation, titled with the organisation's name.
 */
class UserChatsAdapter(private val listener: Listener) : ListAdapter<Node, ChatViewHolder>(
    object : DiffUtil.ItemCallback<Node>() {
        override fun areItemsTheSame(oldItem: Node, newItem: Node) = oldItem.chatId == newItem.chatId
        override fun areContentsTheSame(oldItem: Node, newItem: Node) = oldItem == newItem
    }
) {
    private var onEndOfListReached: (() -> Unit)? = null

    fun setOnEndOfListReached(block: (() -> Unit)?) {
        onEndOfListReached = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatViewHolder(RowChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = getItem(position)
        val collector = chat.donation?.need?.collector?.user
        val name = collector?.name ?: ""
        holder.bind(name, collector?.photoUrl, chat.donation?.need?.title, chat.latestMessageContent,
            chat.createdAt, chat.hasUnreadMessages) { listener.onUserChatClicked(chat.chatId, name) }
        if (position == itemCount - 1) onEndOfListReached?.invoke()
    }

    interface Listener {
        fun onUserChatClicked(id: Int, name: String)
    }
}
