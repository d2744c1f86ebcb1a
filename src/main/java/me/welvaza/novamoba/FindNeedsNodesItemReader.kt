package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

internal object FindNeedsNodesItemReader : (ResponseReader.ListItemReader) -> GetUserFeedQuery.Node {
  /**
   * Reads each list element as an object, then parses it through FindNeedsNodeReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<GetUserFeedQuery.Node> ({
		FindNeedsNodeReader(it) })
}
