/*
 * List writer for the feed query's cities variable, passed to writeList by
 * GetUserFeedQueryVariablesMarshaller. An empty cities list writes no items.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter

class GetUserFeedQueryCitiesWriter(private val query: GetUserFeedQuery) : (InputFieldWriter.ListItemWriter) -> Unit {
  override fun invoke(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Cities are written as the given strings, one item each, in order.
    query.cities.forEach {
			listItemWriter.writeString(it)
		}
  }
}
