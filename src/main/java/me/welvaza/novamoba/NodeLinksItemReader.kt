/*
 * Converts one list item read from a GraphQL response into a nullable string.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeLinksItemReader : (ResponseReader.ListItemReader) -> String? {
  override fun invoke(reader: ResponseReader.ListItemReader) =
      reader.readString()
}
