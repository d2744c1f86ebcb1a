/*
 * The list-item step of bank-account parsing. As a function object, it can be passed directly
 * wherever a list-item reader function is expected, and it is called once per list entry.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads each list entry as an object through GetNeedQueryCollectorBankAccountReader.
 */
internal object GetNeedQueryCollectorBankAccountsItemReader : (ResponseReader.ListItemReader) -> GetNeedQuery.BankAccount {
  override fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readObject<GetNeedQuery.BankAccount>(GetNeedQueryCollectorBankAccountReader)
}
