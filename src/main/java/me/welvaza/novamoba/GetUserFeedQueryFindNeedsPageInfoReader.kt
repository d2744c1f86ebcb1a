/*
 * Turns the reader of the nested page info object into GetUserFeedQuery.PageInfo by calling its
 * reader constructor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds PageInfo from a nested reader, in function form for readObject callers.
 */
internal object GetUserFeedQueryFindNeedsPageInfoReader : (ResponseReader) -> GetUserFeedQuery.PageInfo {
  override fun invoke(reader: ResponseReader) = GetUserFeedQuery.PageInfo(reader)
}
