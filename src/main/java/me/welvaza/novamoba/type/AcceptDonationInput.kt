/*
 * Apollo GraphQL input that carries a donation id and an amount, written as an int field and a
 * double field when the request is serialized.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AcceptDonationInput(val donationId: Int, val amount: Double) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("donationId", donationId)
    writer.writeDouble("amount", amount)
  }
}
