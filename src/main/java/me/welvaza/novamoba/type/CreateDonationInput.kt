/*
 * Carries a donation's need id, amount and optional notes, and writes them as a GraphQL input
 * object.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateDonationInput(
  val needId: Int,
  val amount: Double,
  val notes: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("needId", needId)
    writer.writeDouble("amount", amount)
    // Notes default to absent, so the field is left out of the input unless a value was given.
    if (notes.defined) {
      writer.writeString("notes", notes.value)
    }
  }
}
