/*
 * List writer for the feed query's organizationIDs variable, called through writeList in
 * GetUserFeedQueryVariablesMarshaller. An empty list writes no items.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldWriter

class GetUserFeedQueryOrganizationIdsWriter(private val query: GetUserFeedQuery) : (InputFieldWriter.ListItemWriter) -> Unit {
  override fun invoke(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Organization IDs are written as ints, one item each, in order.
    query.organizationIDs.forEach {
			listItemWriter.writeInt(it)
		}
  }
}
