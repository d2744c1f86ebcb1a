/*
 * Function1 form of Collector.invoke for a Need's nested Collector; private to this file.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested Collector object by handing the reader to Collector.invoke.
 */
private object GetApprovedDonationsQueryNeedCollectorReader : Function1<ResponseReader, GetApprovedDonationsQuery.Collector> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.Collector =
      GetApprovedDonationsQuery.Collector.invoke(reader)
}
