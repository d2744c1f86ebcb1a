/*
 * Lets a single node be parsed through a ResponseFieldMapper instance, with all field reading left
 * to GetNeedQuery.Node.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one node by passing the whole reader to its constructor.
 */
class GetNeedQueryNodeMapper : ResponseFieldMapper<GetNeedQuery.Node> {
  override fun map(responseReader: ResponseReader) = GetNeedQuery.Node(responseReader)
}
