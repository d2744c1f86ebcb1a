/*
 * Mapper for the collector object of the feed query. It holds no state, so one instance can serve
 * any number of map calls.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Adapts the Collector constructor to ResponseFieldMapper; each map call builds a new instance.
 */
class GetUserFeedQueryCollectorMapper : ResponseFieldMapper<GetUserFeedQuery.Collector> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.Collector(responseReader)
}
