package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * This is used to send new message in donation dialogue
 */
data class SendDonationMessageInput(
        /**
         * New message chat id
         */
        val chatId: Int,
        /**
         * New message body content
         */
        val content: String,
        /**
         * New message attachment
         */
        val attachment: Input<NamedFileInput?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeInt("chatId", chatId)
        it.writeString("content", content)
        // An absent attachment is left out of the payload. A defined attachment whose value is
        // null is still written, as an explicit null object.
        if (attachment.defined) {
            it.writeObject("attachment", attachment.value?.marshaller())
        }
    }
}
