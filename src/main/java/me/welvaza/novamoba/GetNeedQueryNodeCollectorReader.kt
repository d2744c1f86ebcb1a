/*
 * Function object form of the GetNeedQuery.Collector reader constructor, used where a node's
 * nested collector is read.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a node's collector from the nested reader handed in.
 */
internal object GetNeedQueryNodeCollectorReader : (ResponseReader) -> GetNeedQuery.Collector {
  override fun invoke(reader: ResponseReader) =
      GetNeedQuery.Collector(reader)
}
