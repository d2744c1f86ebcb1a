/*
 * Lets a user be parsed through a ResponseFieldMapper instance, with all field reading left to
 * GetNeedQuery.User.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one user by passing the whole reader to its constructor.
 */
class GetNeedQueryUserMapper : ResponseFieldMapper<GetNeedQuery.User> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.User(responseReader)
}
