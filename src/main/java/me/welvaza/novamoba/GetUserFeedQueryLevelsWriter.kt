/*
 * List writer for the feed query's levels variable, called through writeList in
 * GetUserFeedQueryVariablesMarshaller. An empty levels list writes no items.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter

class GetUserFeedQueryLevelsWriter(private val query: GetUserFeedQuery) : (InputFieldWriter.ListItemWriter) -> Unit {
  override fun invoke(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Sends each level as its rawValue string, preserving the query's list order.
    query.levels.forEach {
			listItemWriter.writeString(it.rawValue)
		}
  }
}
