/*
 * Writes every variable of GetUserFeedQuery into the request: first the four filter lists through
 * their own list writers, then the optional sort order and paging cursor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

import me.welvaza.novamoba.type.NeedSortInput

class GetUserFeedQueryVariablesMarshaller(private val query: GetUserFeedQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // The four list variables are always written, even when empty.
    writer.writeList("levels", GetUserFeedQueryLevelsWriter(query))
    writer.writeList("categories", GetUserFeedQueryCategoriesWriter(query))
    writer.writeList("cities", GetUserFeedQueryCitiesWriter(query))
    writer.writeList("organizationIDs", GetUserFeedQueryOrganizationIdsWriter(query))
    // Undefined order or cursor is omitted; defined-but-null is sent as explicit null.
    if (query.order.defined) {
      // GetUserFeedQueryOrderListWriter takes only a non-null list, so the null case is checked
      // first and writeList gets null in place of a writer.
      writer.writeList("order", if (query.order.value == null) null else GetUserFeedQueryOrderListWriter(query.order.value as List<NeedSortInput>))
    }
    if (query.cursor.defined) {
      writer.writeString("cursor", query.cursor.value as String?)
    }
  }
}
