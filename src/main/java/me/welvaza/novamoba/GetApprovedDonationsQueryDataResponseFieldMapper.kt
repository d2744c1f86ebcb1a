package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A Function to map a [ResponseReader] into a nullable [GetApprovedDonationsQuery.Data]
 */
class GetApprovedDonationsQueryDataResponseFieldMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Data?> {
  /**
   * Same mapping as GetApprovedDonationsQueryDataMapper: both delegate straight to
   * GetApprovedDonationsQuery.Data.invoke.
   */
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Data? =
      GetApprovedDonationsQuery.Data.invoke(responseReader)
}
