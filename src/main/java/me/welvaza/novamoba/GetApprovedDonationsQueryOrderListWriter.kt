/*
 * Holds a fixed list of DonationSortInput values, taken at construction, and writes them as a
 * list-valued input field.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter
import me.welvaza.novamoba.type.DonationSortInput

/**
 * A Function that writes a kotlin.collections.List<DonationSortInput> instance to a [InputFieldWriter.ListItemWriter]
 */
class GetApprovedDonationsQueryOrderListWriter(
  private val value: List<DonationSortInput>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Items are written in list order, each through its own marshaller; an empty list writes no
    // items.
    value.forEach {
      // Each item's marshaller writes that sort entry's own fields inside its object.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
