/*
 * Wraps User.invoke as a Function1 object; being private, it is visible only in this file.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a nested User object by handing the reader to User.invoke.
 */
private object GetApprovedDonationsQueryCollectorUserReader : Function1<ResponseReader, GetApprovedDonationsQuery.User> {
  override operator fun invoke(reader: ResponseReader): GetApprovedDonationsQuery.User =
      GetApprovedDonationsQuery.User.invoke(reader)
}
