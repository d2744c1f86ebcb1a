/*
 * Describes the sort order for a message query as a GraphQL input object, where each field is an
 * optional Input wrapper. The marshaller writes only the fields that were set. Absent fields are
 * left out of the request, while a field that was set to null is passed to the writer as null.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MessageSortInput(
  val id: Input<SortEnumType> = Input.absent(),
  val content: Input<SortEnumType> = Input.absent(),
  val sender: Input<UserSortInput> = Input.absent(),
  val receiver: Input<UserSortInput> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      writer.writeString("id", id.value?.rawValue)
    }
    if (content.defined) {
      writer.writeString("content", content.value?.rawValue)
    }
    if (sender.defined) {
      // Nested user sort inputs are written through their own marshaller, so their absent fields
      // are also left out.
      writer.writeObject("sender", sender.value?.marshaller())
    }
    if (receiver.defined) {
      writer.writeObject("receiver", receiver.value?.marshaller())
    }
    if (createdAt.defined) {
      writer.writeString("createdAt", createdAt.value?.rawValue)
    }
  }
}
