/*
 * Stateless mapper for the feed query's root response. It forwards the whole response reader, so
 * every field is parsed inside GetUserFeedQuery.Data.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Same mapping as GetUserFeedQueryDataMapper: builds a new Data from the response reader.
 */
class GetUserFeedQueryResponseDataMapper : ResponseFieldMapper<GetUserFeedQuery.Data> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.Data(responseReader)
}
