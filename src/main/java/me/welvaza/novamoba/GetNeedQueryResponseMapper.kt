/*
 * ResponseFieldMapper for the whole GetNeedQuery response. It turns the root response reader into
 * GetNeedQuery.Data through that type's reader constructor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * This does the same mapping as GetNeedQueryDataMapper, since both build GetNeedQuery.Data.
 */
class GetNeedQueryResponseMapper : ResponseFieldMapper<GetNeedQuery.Data> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.Data(responseReader)
}
