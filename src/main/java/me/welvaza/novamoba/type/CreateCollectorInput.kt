/*
 * Holds the fields for creating a collector and turns them into a GraphQL input object through
 * Apollo's marshaller, writing each property under the matching field name.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateCollectorInput(
  val name: String,
  val language: LanguageOption,
  val description: String,
  val address: String,
  val city: String,
  val phones: List<String>,
  val contactName: String,
  val contactEmail: String,
  val idNumber: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    // The language enum is sent as its rawValue string.
    writer.writeString("language", language.rawValue)
    writer.writeString("description", description)
    writer.writeString("address", address)
    writer.writeString("city", city)
    // Each phone number is written as one string item of the "phones" list, in the list's order.
    writer.writeList("phones") { listItemWriter ->
      phones.forEach { listItemWriter.writeString(it) }
    }
    writer.writeString("contactName", contactName)
    writer.writeString("contactEmail", contactEmail)
    writer.writeString("idNumber", idNumber)
  }
}
