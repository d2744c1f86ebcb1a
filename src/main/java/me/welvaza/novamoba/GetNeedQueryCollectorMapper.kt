/*
 * Lets collectors be parsed through Apollo's ResponseFieldMapper interface and returns the
 * GetNeedQuery.Collector read from the given reader.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one collector by passing the whole reader to its constructor.
 */
class GetNeedQueryCollectorMapper : ResponseFieldMapper<GetNeedQuery.Collector> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.Collector(responseReader)
}
