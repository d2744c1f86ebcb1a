/*
 * Builds a sort specification for collector queries as an Apollo GraphQL input object. Each
 * property holds either a sort direction or a nested sort input, wrapped in Input and absent by
 * default. The marshaller writes only the defined properties, so unset fields are left out of the
 * request entirely. Scalar fields are sent as their enum rawValue strings, while location and user
 * hand off to their own marshallers as nested objects.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Any subset of fields can be set; for example, setting only createdAt yields a marshaller that
 * writes just the createdAt key.
 */
data class CollectorSortInput(
  val id: Input<SortEnumType> = Input.absent(),
  val isActivated: Input<SortEnumType> = Input.absent(),
  val idNumber: Input<SortEnumType> = Input.absent(),
  val language: Input<SortEnumType> = Input.absent(),
  val address: Input<SortEnumType> = Input.absent(),
  val city: Input<SortEnumType> = Input.absent(),
  val location: Input<GeoPointSortInput> = Input.absent(),
  val contactName: Input<SortEnumType> = Input.absent(),
  val contactEmail: Input<SortEnumType> = Input.absent(),
  val description: Input<SortEnumType> = Input.absent(),
  val user: Input<UserSortInput> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // A defined but null value still writes the key, with a null string; an absent value writes
      // nothing at all.
      writer.writeString("id", id.value?.rawValue)
    }
    if (isActivated.defined) {
      writer.writeString("isActivated", isActivated.value?.rawValue)
    }
    if (idNumber.defined) {
      writer.writeString("idNumber", idNumber.value?.rawValue)
    }
    if (language.defined) {
      writer.writeString("language", language.value?.rawValue)
    }
    if (address.defined) {
      writer.writeString("address", address.value?.rawValue)
    }
    if (city.defined) {
      writer.writeString("city", city.value?.rawValue)
    }
    if (location.defined) {
      // Nested sort inputs go through writeObject with the child's own marshaller. A defined null
      // passes a null marshaller for the key.
      writer.writeObject("location", location.value?.marshaller())
    }
    if (contactName.defined) {
      writer.writeString("contactName", contactName.value?.rawValue)
    }
    if (contactEmail.defined) {
      writer.writeString("contactEmail", contactEmail.value?.rawValue)
    }
    if (description.defined) {
      writer.writeString("description", description.value?.rawValue)
    }
    if (user.defined) {
      writer.writeObject("user", user.value?.marshaller())
    }
    if (createdAt.defined) {
      writer.writeString("createdAt", createdAt.value?.rawValue)
    }
  }
}
