/*
 * Function object that turns the reader of the nested collector object into
 * GetUserFeedQuery.Collector by calling its reader constructor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds Collector from a nested reader, in function form for readObject callers.
 */
internal object GetUserFeedQueryNodeCollectorReader : (ResponseReader) -> GetUserFeedQuery.Collector {
  override fun invoke(reader: ResponseReader) = GetUserFeedQuery.Collector(reader)
}
