/*
 * Writes a list of Node values through a ListItemWriter, one object per element in list order,
 * each via its own marshaller.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

private object GetApprovedDonationsQueryMyContributorDonationsNodesWriter : Function2<List<GetApprovedDonationsQuery.Node?>?,
    ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(
    list: List<GetApprovedDonationsQuery.Node?>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // A null list writes no items; a null node passes a null marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
