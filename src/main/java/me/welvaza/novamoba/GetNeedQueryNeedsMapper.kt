/*
 * Lets the needs object be parsed through a ResponseFieldMapper instance, with all field reading
 * left to GetNeedQuery.Needs.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds the needs object by passing the whole reader to its constructor.
 */
class GetNeedQueryNeedsMapper : ResponseFieldMapper<GetNeedQuery.Needs> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.Needs(responseReader)
}
