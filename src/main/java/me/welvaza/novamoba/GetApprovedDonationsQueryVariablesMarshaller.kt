/*
 * Writes the two optional variables of GetApprovedDonationsQuery, cursor and order, into the
 * request's input writer, and adds a key only when its input is defined.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import me.welvaza.novamoba.type.DonationSortInput

class GetApprovedDonationsQueryVariablesMarshaller(
  private val query: GetApprovedDonationsQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // Undefined inputs are left out entirely; a defined input holding null is still written as
    // null.
    if (query.cursor.defined) {
      writer.writeString("cursor", query.cursor.value as String?)
    }

    if (query.order.defined) {
      // A null order list is written as null, not as an empty list.
      val value = query.order.value as List<DonationSortInput>?
      writer.writeList("order", value?.let { GetApprovedDonationsQueryOrderListWriter(it) })
    }
  }
}
