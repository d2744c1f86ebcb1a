/*
 * Adapts Collector.invoke to the ResponseFieldMapper interface, for code that needs a mapper
 * object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Passes the whole reader to Collector.invoke and adds no mapping of its own.
 */
class GetApprovedDonationsQueryCollectorMapper : ResponseFieldMapper<GetApprovedDonationsQuery.Collector?> {
  /**
   * The declared result is nullable, but Collector.invoke is typed to return a Collector.
   */
  override fun map(responseReader: ResponseReader): GetApprovedDonationsQuery.Collector? {
    return GetApprovedDonationsQuery.Collector.invoke(responseReader)
  }
}
