/*
 * Mapper form of GetNeedQuery.Data construction, so the query's root response can be read through
 * ResponseFieldMapper.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds the query root the same way as GetNeedQueryResponseMapper does.
 */
class GetNeedQueryDataMapper : ResponseFieldMapper<GetNeedQuery.Data> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.Data(responseReader)
}
