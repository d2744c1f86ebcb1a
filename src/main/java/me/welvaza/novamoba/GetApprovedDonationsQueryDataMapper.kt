/*
 * Adapts Data.invoke to ResponseFieldMapper, giving an object form of the top-level data mapping.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to Data.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryDataMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Data?> {
  /**
   * Has the same effect as GetApprovedDonationsQueryDataResponseFieldMapper.map.
   */
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Data? {
    return GetApprovedDonationsQuery.Data.invoke(responseReader)
  }
}
