/*
 * Turns one element of a list field into a Node. ListItemReader.readObject supplies the nested
 * reader for that element to the Node reader object.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

private object GetApprovedDonationsQueryMyContributorDonationsNodesReader : Function1<ResponseReader.ListItemReader,
    GetApprovedDonationsQuery.Node> {
  /**
   * Each list element is read as a nested object through GetApprovedDonationsQueryMyContributorDonationsNodeReader.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): GetApprovedDonationsQuery.Node
      = reader.readObject(GetApprovedDonationsQueryMyContributorDonationsNodeReader)
}
