/*
 * Wraps one chat message and places it on the right when its sender is the given user.
 */
package me.welvaza.novamoba.data.chat

import me.welvaza.novamoba.GetMessagesInsideChatQuery

class ChatObject : ListObject() {

    var chatModel: GetMessagesInsideChatQuery.Node? = null

    override fun getType(userId: Int): Int {
        // A null anywhere in the chain compares unequal, which yields the left layout.
        val isMine = chatModel?.sender?.id == userId
        return if (isMine)
            TYPE_GENERAL_RIGHT
        else
            TYPE_GENERAL_LEFT
    }
}
