/*
 * Function object that builds one GetUserFeedQuery.Node from the reader of a single node object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one Node from a nested reader; GetUserFeedQueryFindNeedsNodesItemReader delegates to it.
 */
internal object GetUserFeedQueryFindNeedsNodeReader : (ResponseReader) -> GetUserFeedQuery.Node {
  override fun invoke(reader: ResponseReader) = GetUserFeedQuery.Node(reader)
}
