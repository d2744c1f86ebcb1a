/*
 * ResponseFieldMapper for the feed query's root data. It only forwards the reader, so all field
 * parsing lives in GetUserFeedQuery.Data.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses Data from the given reader; each map call constructs a new instance.
 */
class GetUserFeedQueryDataMapper : ResponseFieldMapper<GetUserFeedQuery.Data> {
  override fun map(responseReader: ResponseReader) = GetUserFeedQuery.Data(responseReader)
}
