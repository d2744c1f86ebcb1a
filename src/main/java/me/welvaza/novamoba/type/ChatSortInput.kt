/*
 * Sort input for chat queries; each field is written only when defined, so absent fields are left
 * out of the request entirely.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ChatSortInput(
  val chatId: Input<SortEnumType> = Input.absent(),
  val donation: Input<DonationSortInput> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (chatId.defined) {
      // A value that is defined but null writes an explicit null, unlike an absent one.
      writer.writeString("chatId", chatId.value?.rawValue)
    }
    if (donation.defined) {
      writer.writeObject("donation", donation.value?.marshaller())
    }
    if (createdAt.defined) {
      writer.writeString("createdAt", createdAt.value?.rawValue)
    }
  }
}
