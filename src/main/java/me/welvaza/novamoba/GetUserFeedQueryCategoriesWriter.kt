/*
 * Writes the feed query's categories into the request variables as one string item per category.
 * GetUserFeedQueryVariablesMarshaller passes it to writeList under the categories key.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter

class GetUserFeedQueryCategoriesWriter(private val query: GetUserFeedQuery) : (InputFieldWriter.ListItemWriter) -> Unit {
  override fun invoke(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Sends each category as its rawValue string, preserving the query's list order.
    query.categories.forEach {
			listItemWriter.writeString(it.rawValue)
		}
  }
}
