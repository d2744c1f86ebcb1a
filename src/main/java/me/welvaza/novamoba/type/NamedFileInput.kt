/*
 * Carries a required name and data string as a GraphQL input object, and its marshaller always
 * writes both fields.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NamedFileInput(
  val name: String,
  val `data`: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    writer.writeString("data", data)
  }
}
