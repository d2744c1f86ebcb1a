/*
 * Builds the GraphQL sort argument for donations, with a direction per scalar field and nested
 * sorts for need, donor and chat; all fields default to absent.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DonationSortInput(
  val id: Input<SortEnumType> = Input.absent(),
  val status: Input<SortEnumType> = Input.absent(),
  val amount: Input<SortEnumType> = Input.absent(),
  val notes: Input<SortEnumType> = Input.absent(),
  val need: Input<NeedSortInput> = Input.absent(),
  val donor: Input<UserSortInput> = Input.absent(),
  val chat: Input<ChatSortInput> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  /**
   * Absent fields are left out, while a defined field holding null is sent as null, so callers can
   * omit a key or clear it.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        if (id.defined) {
      writer.writeString("id", id.value?.rawValue)
        }
        if (status.defined) {
      writer.writeString("status", status.value?.rawValue)
        }
        if (amount.defined) {
      writer.writeString("amount", amount.value?.rawValue)
        }
        if (notes.defined) {
      writer.writeString("notes", notes.value?.rawValue)
        }
        if (need.defined) {
      // Nested sorts go through their own marshallers, which apply the same absent-field rule.
      writer.writeObject("need", need.value?.marshaller())
        }
        if (donor.defined) {
      writer.writeObject("donor", donor.value?.marshaller())
        }
        if (chat.defined) {
      writer.writeObject("chat", chat.value?.marshaller())
        }
        if (createdAt.defined) {
      writer.writeString("createdAt", createdAt.value?.rawValue)
        }
      }
}
