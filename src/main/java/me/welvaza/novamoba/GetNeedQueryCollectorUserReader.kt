/*
 * Function object form of the GetNeedQuery.User reader constructor, for reading a collector's
 * nested user object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a user from the nested object's reader handed in here.
 */
internal object GetNeedQueryCollectorUserReader : (ResponseReader) -> GetNeedQuery.User {
  override fun invoke(reader: ResponseReader) =
      GetNeedQuery.User(reader)
}
