/*
 * Passed as the list-item reader for a node's links list, so it is called once for each links
 * entry.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Each links element is read as a plain string, one per item.
 */
internal object GetNeedQueryNodeLinksItemReader : (ResponseReader.ListItemReader) -> String {
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readString()
}
