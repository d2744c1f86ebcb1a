/*
 * Function object form of the GetNeedQuery.BankAccount reader constructor;
 * GetNeedQueryCollectorBankAccountsItemReader passes it to readObject.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a single bank account object, used for each list entry.
 */
internal object GetNeedQueryCollectorBankAccountReader : (ResponseReader) -> GetNeedQuery.BankAccount {
  override fun invoke(reader: ResponseReader) =
      GetNeedQuery.BankAccount(reader)
}
