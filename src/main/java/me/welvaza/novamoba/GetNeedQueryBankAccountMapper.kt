/*
 * Lets bank accounts be parsed through Apollo's ResponseFieldMapper interface by forwarding the
 * reader to the GetNeedQuery.BankAccount reader constructor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one bank account by passing the whole reader to its constructor.
 */
class GetNeedQueryBankAccountMapper : ResponseFieldMapper<GetNeedQuery.BankAccount> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.BankAccount(responseReader)
}
