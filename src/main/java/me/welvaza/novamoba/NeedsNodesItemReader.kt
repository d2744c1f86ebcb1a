package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads each list entry as an object through NeedsNodeReader.
 */
internal object NeedsNodesItemReader : (ResponseReader.ListItemReader) -> GetNeedQuery.Node {
  override fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readObject<GetNeedQuery.Node>(NeedsNodeReader)
}
