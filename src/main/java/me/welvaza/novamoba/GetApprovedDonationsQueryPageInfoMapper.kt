/*
 * Adapts PageInfo.invoke to the ResponseFieldMapper interface, giving paging info an object-form
 * mapper.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to PageInfo.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryPageInfoMapper : ResponseFieldMapper<GetApprovedDonationsQuery.PageInfo?> {
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.PageInfo? {
    return GetApprovedDonationsQuery.PageInfo.invoke(responseReader)
  }
}
