/*
 * Adapts Node.invoke to the ResponseFieldMapper interface, so a single Node can be mapped from a
 * mapper object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to Node.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryNodeMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Node?> {
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Node? {
    return GetApprovedDonationsQuery.Node.invoke(responseReader)
  }
}
