/*
 * Mapper for the feed query's findNeeds object. It forwards the reader, so all field parsing
 * happens inside GetUserFeedQuery.FindNeeds.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses FindNeeds; a new instance is built on every map call.
 */
class GetUserFeedQueryFindNeedsMapper : ResponseFieldMapper<GetUserFeedQuery.FindNeeds> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.FindNeeds(responseReader)
}
