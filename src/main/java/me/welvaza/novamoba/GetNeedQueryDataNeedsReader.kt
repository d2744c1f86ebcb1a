/*
 * Function object form of the GetNeedQuery.Needs reader constructor, for the needs object nested
 * in data.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds the needs object from the nested reader handed in here.
 */
internal object GetNeedQueryDataNeedsReader : (ResponseReader) -> GetNeedQuery.Needs {
  override fun invoke(reader: ResponseReader) =
      GetNeedQuery.Needs(reader)
}
