/*
 * Adapts Donor.invoke to the ResponseFieldMapper interface, so a Donor can be built from a mapper
 * object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to Donor.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryDonorMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Donor?> {
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Donor? {
    return GetApprovedDonationsQuery.Donor.invoke(responseReader)
  }
}
