/*
 * Carries the fields for creating a bank account as an Apollo GraphQL input object, serialized by
 * marshaller into request variables. Every field defaults to absent and is written only when
 * defined, so callers supply just the fields they have. Plain strings pass through unchanged.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Only the fields a caller defines reach the request; leaving bankSwift at its default omits that
 * key entirely.
 */
data class CreateBankAccountInput(
  val title: Input<String> = Input.absent(),
  val idNumber: Input<String> = Input.absent(),
  val type: Input<BankAccountOption> = Input.absent(),
  val number: Input<String> = Input.absent(),
  val name: Input<String> = Input.absent(),
  val country: Input<String> = Input.absent(),
  val address: Input<String> = Input.absent(),
  val bankName: Input<String> = Input.absent(),
  val bankBranch: Input<String> = Input.absent(),
  val bankSwift: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (title.defined) {
      writer.writeString("title", title.value)
    }
    if (idNumber.defined) {
      writer.writeString("idNumber", idNumber.value)
    }
    if (type.defined) {
      // Type is the only enum field here, so it alone is converted through rawValue; a defined
      // null writes a null string.
      writer.writeString("type", type.value?.rawValue)
    }
    if (number.defined) {
      writer.writeString("number", number.value)
    }
    if (name.defined) {
      writer.writeString("name", name.value)
    }
    if (country.defined) {
      writer.writeString("country", country.value)
    }
    if (address.defined) {
      writer.writeString("address", address.value)
    }
    if (bankName.defined) {
      writer.writeString("bankName", bankName.value)
    }
    if (bankBranch.defined) {
      writer.writeString("bankBranch", bankBranch.value)
    }
    if (bankSwift.defined) {
      writer.writeString("bankSwift", bankSwift.value)
    }
  }
}
