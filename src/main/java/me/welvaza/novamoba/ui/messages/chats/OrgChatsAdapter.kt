/*
 * Binds an organisation's chat nodes to rows, naming each by its donor and reporting taps with the
 * chat id and that name.
 */
package me.welvaza.novamoba.ui.messages.chats

import me.welvaza.novamoba.GetOrgMessagesQuery.Node

/**
 * The organisation's chats, each titled with the donor's name.
 */
class OrgChatsAdapter(private val listener: Listener) : ChatsAdapter<Node>({ it.chatId }) {

    override fun bind(holder: ChatViewHolder, chat: Node) {
        // A missing donation or donor gives a blank name, and the listener receives that same
        // blank.
        val name = chat.donation?.donor?.name ?: ""
        holder.bind(name, chat.donation?.donor?.photoUrl, chat.donation?.need?.title, chat.latestMessageContent,
            chat.createdAt, chat.hasUnreadMessages) { listener.onOrgChatClicked(chat.chatId, name) }
    }

    interface Listener {
        fun onOrgChatClicked(id: Int, name: String)
    }
}
