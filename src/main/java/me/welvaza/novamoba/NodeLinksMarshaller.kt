package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes each link of the list as a string.
 */
internal object NodeLinksMarshaller : (List<String>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(item: List<String>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // Entries are never null here, and a null list writes no items.
    item?.forEach { value ->
      listItemWriter.writeString(value)
    }
  }
}
