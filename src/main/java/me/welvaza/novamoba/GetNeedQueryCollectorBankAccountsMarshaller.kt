/*
 * Turns a collector's bank accounts back into a response list. Each entry's fields are written by
 * that BankAccount's own marshaller, and entries follow the list's iteration order.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes each bank account of the list as an object; missing entries are written as null.
 */
internal object GetNeedQueryCollectorBankAccountsMarshaller : (List<GetNeedQuery.BankAccount?>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(item: List<GetNeedQuery.BankAccount?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, but a null entry still writes one null.
    item?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
