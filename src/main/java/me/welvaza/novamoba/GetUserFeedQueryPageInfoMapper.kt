/*
 * Mapper for the feed's page info object. It holds no state and forwards the reader, so parsing
 * lives in GetUserFeedQuery.PageInfo.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses PageInfo; each map call constructs a new instance from the reader.
 */
class GetUserFeedQueryPageInfoMapper : ResponseFieldMapper<GetUserFeedQuery.PageInfo> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.PageInfo(responseReader)
}
