/*
 * Writes GetNeedQuery's single variable, id, into the request's input writer as an integer. The
 * query is read again on every marshal call.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class GetNeedQueryVariablesMarshaller(private val query: GetNeedQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // Only a defined id is written, otherwise the key is left out.
    if (query.id.defined) {
      writer.writeInt("id", query.id.value)
    }
  }
}
