/*
 * Function1 form of PageInfo.invoke for reading a nested PageInfo object; private to this file.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested PageInfo object by handing the reader to PageInfo.invoke.
 */
private object GetApprovedDonationsQueryMyContributorDonationsPageInfoReader : Function1<ResponseReader,
    GetApprovedDonationsQuery.PageInfo> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.PageInfo =
      GetApprovedDonationsQuery.PageInfo.invoke(reader)
}
