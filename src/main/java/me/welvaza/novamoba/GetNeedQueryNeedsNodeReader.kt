/*
 * Function object form of the GetNeedQuery.Node reader constructor;
 * GetNeedQueryNeedsNodesItemReader calls it for each entry.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a single node object, used for each entry of the nodes list.
 */
internal object GetNeedQueryNeedsNodeReader : (ResponseReader) -> GetNeedQuery.Node {
  override fun invoke(reader: ResponseReader) =
      GetNeedQuery.Node(reader)
}
