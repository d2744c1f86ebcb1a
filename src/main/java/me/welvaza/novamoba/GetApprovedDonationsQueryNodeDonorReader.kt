/*
 * Function1 form of Donor.invoke for a Node's nested Donor; private to this file.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested Donor object by handing the reader to Donor.invoke.
 */
private object GetApprovedDonationsQueryNodeDonorReader : Function1<ResponseReader, GetApprovedDonationsQuery.Donor> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.Donor =
      GetApprovedDonationsQuery.Donor.invoke(reader)
}
