/*
 * Function1 form of Need.invoke for a Node's nested Need; private to this file.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested Need object by handing the reader to Need.invoke.
 */
private object GetApprovedDonationsQueryNodeNeedReader : Function1<ResponseReader, GetApprovedDonationsQuery.Need> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.Need =
      GetApprovedDonationsQuery.Need.invoke(reader)
}
