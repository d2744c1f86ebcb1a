/*
 * Function1 form of Node.invoke; as an internal object, the list reader in another file uses it
 * for each element.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one nested Node object by handing the reader to Node.invoke.
 */
internal object GetApprovedDonationsQueryMyContributorDonationsNodeReader : Function1<ResponseReader,
    GetApprovedDonationsQuery.Node> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.Node =
      GetApprovedDonationsQuery.Node.invoke(reader)
}
