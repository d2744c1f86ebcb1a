/*
 * Describes a GraphQL input object that gives an optional sort direction for each user field, and
 * serializes it for an Apollo request. The marshaller writes only the fields whose Input is
 * defined, so fields left at the Input.absent() default are left out of the request entirely.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UserSortInput(
  val id: Input<SortEnumType> = Input.absent(),
  val role: Input<SortEnumType> = Input.absent(),
  val isEnabled: Input<SortEnumType> = Input.absent(),
  val firebaseId: Input<SortEnumType> = Input.absent(),
  val email: Input<SortEnumType> = Input.absent(),
  val name: Input<SortEnumType> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller.invoke { writer: InputFieldWriter ->
      if (id.defined) {
        // A field that is defined but holds a null value still goes through here and is written as
        // an explicit null. An absent field writes nothing, so the server cannot tell it was ever
        // part of the type.
        writer.writeString("id", id.value?.rawValue)
      }
      if (role.defined) {
        writer.writeString("role", role.value?.rawValue)
      }
      if (isEnabled.defined) {
        writer.writeString("isEnabled", isEnabled.value?.rawValue)
      }
      if (firebaseId.defined) {
        writer.writeString("firebaseId", firebaseId.value?.rawValue)
      }
      if (email.defined) {
        writer.writeString("email", email.value?.rawValue)
      }
      if (name.defined) {
        writer.writeString("name", name.value?.rawValue)
      }
      if (createdAt.defined) {
        writer.writeString("createdAt", createdAt.value?.rawValue)
      }
    }
  }
}
