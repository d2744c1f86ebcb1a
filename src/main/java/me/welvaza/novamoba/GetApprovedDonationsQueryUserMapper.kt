/*
 * Adapts User.invoke to the ResponseFieldMapper interface, so a User can be built wherever a
 * mapper is required.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to User.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryUserMapper : ResponseFieldMapper<GetApprovedDonationsQuery.User?> {
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.User? {
    return GetApprovedDonationsQuery.User.invoke(responseReader)
  }
}
