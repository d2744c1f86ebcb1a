/*
 * Builds GetUserFeedQuery.User from the reader of the nested user object that it receives.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function object, so it can be passed wherever a reader lambda is expected.
 */
internal object GetUserFeedQueryCollectorUserReader : (ResponseReader) -> GetUserFeedQuery.User {
  override fun invoke(reader: ResponseReader) = GetUserFeedQuery.User(reader)
}
