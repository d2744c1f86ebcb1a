/*
 * List writer for the feed query's optional order variable. It is built only for a non-null list,
 * and each NeedSortInput writes its own fields.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter

import me.welvaza.novamoba.type.NeedSortInput

class GetUserFeedQueryOrderListWriter(private val value: List<NeedSortInput>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Writes each sort input as a nested object, keeping list order.
    value.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
