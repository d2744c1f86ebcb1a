/*
 * Gives MyContributorDonations.invoke a Function1 form; as a private object, only this file can
 * refer to it.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested MyContributorDonations object by handing the reader to its invoke.
 */
private object GetApprovedDonationsQueryDataMyContributorDonationsReader : Function1<ResponseReader,
    GetApprovedDonationsQuery.MyContributorDonations> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.MyContributorDonations =
      GetApprovedDonationsQuery.MyContributorDonations.invoke(reader)
}
