/*
 * Binds a neighbour's chat nodes to rows, naming each by the collecting organisation's user and
 * reporting taps with the chat id and that name.
 */
package me.welvaza.novamoba.ui.messages.chats

import me.welvaza.novamoba.GetUserMessagesQuery.Node

/**
 * The neighbour's chats, each titled with the organisation's name.
 */
class UserChatsAdapter(private val listener: Listener) : ChatsAdapter<Node>({ it.chatId }) {

    override fun bind(holder: ChatViewHolder, chat: Node) {
        // Any missing link among donation, need, collector or user leaves the name blank and the
        // photo null.
        val collectorUser = chat.donation?.need?.collector?.user
        val name = collectorUser?.name ?: ""
        holder.bind(name, collectorUser?.photoUrl, chat.donation?.need?.title, chat.latestMessageContent,
            chat.createdAt, chat.hasUnreadMessages) { listener.onUserChatClicked(chat.chatId, name) }
    }

    interface Listener {
        fun onUserChatClicked(id: Int, name: String)
    }
}
