/*
 * Writes a donation id and notes as two GraphQL input fields. Neither is wrapped in Input, so both
 * are always written.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DenyDonationInput(
  val donationId: Int,
  val notes: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller.invoke { writer ->
      writer.writeInt("donationId", donationId)
      writer.writeString("notes", notes)
    }
  }
}
