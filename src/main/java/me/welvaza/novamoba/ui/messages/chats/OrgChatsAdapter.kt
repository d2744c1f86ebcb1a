package me.welvaza.novamoba.ui.messages.chats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.welvaza.novamoba.GetOrgMessagesQuery.Node
import me.welvaza.novamoba.databinding.RowChatBinding
import me.welvaza.novamoba.utils.extensions.formatDate

/**
 * The organisation's chats, one row per donation, titled with the donor's name.
 */
class OrgChatsAdapter(private val listener: Listener) : ListAdapter<Node, ChatViewHolder>(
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
        val name = chat.donation?.donor?.name ?: ""
        holder.bind(name, chat.donation?.donor?.photoUrl, chat.donation?.need?.title, chat.latestMessageContent,
            chat.createdAt, chat.hasUnreadMessages) { listener.onOrgChatClicked(chat.chatId, name) }
        if (position == itemCount - 1) onEndOfListReached?.invoke()
    }

    interface Listener {
        fun onOrgChatClicked(id: Int, name: String)
    }
}

/**
 * One chat row, shared by the organisation's and the neighbour's lists.
 */
class ChatViewHolder(private val binding: RowChatBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(name: String, photoUrl: String?, needTitle: String?, lastMessage: String?, createdAt: Any,
             unread: Boolean, onClick: () -> Unit) {
        binding.name.text = name
        binding.needTitle.text = needTitle
        binding.lastMessage.text = lastMessage
        binding.date.text = createdAt.toString().formatDate()
        binding.unread.visibility = if (unread) View.VISIBLE else View.INVISIBLE
        Glide.with(binding.root.context).load(photoUrl).into(binding.logo)
        binding.root.setOnClickListener { onClick() }
    }
}
