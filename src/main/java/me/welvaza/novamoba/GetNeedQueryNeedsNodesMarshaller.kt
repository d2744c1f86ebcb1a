/*
 * Turns a needs object's nodes list back into a response writer. Each node's fields are written by
 * that node's own marshaller, so nested content stays inside GetNeedQuery.Node.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes each node of the list as an object; missing entries are written as null.
 */
internal object GetNeedQueryNeedsNodesMarshaller : (List<GetNeedQuery.Node?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(item: List<GetNeedQuery.Node?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, but null entries still write nulls.
    item?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
