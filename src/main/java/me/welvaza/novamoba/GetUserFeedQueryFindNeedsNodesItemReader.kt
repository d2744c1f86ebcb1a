/*
 * Called once for each entry of the findNeeds nodes list, so the parsed list holds one
 * GetUserFeedQuery.Node for each entry in the response.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetUserFeedQueryFindNeedsNodesItemReader : (ResponseReader.ListItemReader) -> GetUserFeedQuery.Node {
  /**
   * Reads each list element as an object, then parses it through GetUserFeedQueryFindNeedsNodeReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<GetUserFeedQuery.Node> ({
		GetUserFeedQueryFindNeedsNodeReader(it) })
}
