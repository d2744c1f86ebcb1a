/*
 * Adapts MyContributorDonations.invoke to ResponseFieldMapper, for code that needs the donations
 * object as a mapper.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to MyContributorDonations.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryMyContributorDonationsMapper : ResponseFieldMapper<GetApprovedDonationsQuery.MyContributorDonations?> {
  /**
   * The nullable return type does not change what invoke produces.
   */
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.MyContributorDonations? {
    return GetApprovedDonationsQuery.MyContributorDonations.invoke(responseReader)
  }
}
