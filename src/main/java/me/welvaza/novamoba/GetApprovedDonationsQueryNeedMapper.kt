/*
 * Adapts Need.invoke to the ResponseFieldMapper interface, so a Need can be built wherever a
 * mapper is required.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to Need.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryNeedMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Need?> {
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Need? {
    return GetApprovedDonationsQuery.Need.invoke(responseReader)
  }
}
