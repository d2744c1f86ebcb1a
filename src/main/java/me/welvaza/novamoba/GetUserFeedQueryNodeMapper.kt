/*
 * Lets one Node be parsed through the ResponseFieldMapper interface. It only forwards the reader,
 * so all field parsing lives in GetUserFeedQuery.Node.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses one Node; a new instance results from each map call.
 */
class GetUserFeedQueryNodeMapper : ResponseFieldMapper<GetUserFeedQuery.Node> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.Node(responseReader)
}
