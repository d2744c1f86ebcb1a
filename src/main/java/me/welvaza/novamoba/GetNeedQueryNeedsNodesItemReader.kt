/*
 * The list-item step of node parsing. Passed as a list-item reader function, it is called once per
 * nodes entry and returns that entry's GetNeedQuery.Node.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads each list entry as an object through GetNeedQueryNeedsNodeReader.
 */
internal object GetNeedQueryNeedsNodesItemReader : (ResponseReader.ListItemReader) -> GetNeedQuery.Node {
  override fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readObject<GetNeedQuery.Node>(GetNeedQueryNeedsNodeReader)
}
