/*
 * Carries the two fields for creating a contributor and writes them as a GraphQL input object,
 * with the language sent as its rawValue string.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateContributorInput(
  val isBusiness: Boolean,
  val language: LanguageOption
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeBoolean("isBusiness", isBusiness)
    writer.writeString("language", language.rawValue)
  }
}
