/*
 * Lets a user be parsed through the ResponseFieldMapper interface, forwarding the reader so that
 * field parsing lives in GetUserFeedQuery.User.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses User; each map call constructs a new instance from the reader.
 */
class GetUserFeedQueryUserMapper : ResponseFieldMapper<GetUserFeedQuery.User> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.User(responseReader)
}
