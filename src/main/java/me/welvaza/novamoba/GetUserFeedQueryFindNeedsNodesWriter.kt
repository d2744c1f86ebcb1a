/*
 * Writes the feed's nodes list back through a response list writer, one object per entry. Each
 * node's fields are written by that node's own marshaller.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

internal object GetUserFeedQueryFindNeedsNodesWriter : (List<GetUserFeedQuery.Node?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<GetUserFeedQuery.Node?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; a null node passes a null marshaller.
    list?.forEach {
			listItemWriter.writeObject(it?.marshaller())
		}
  }
}
