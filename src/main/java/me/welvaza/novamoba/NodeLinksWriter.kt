/*
 * Writes each string of a nullable list to an Apollo list item writer, in list order.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseWriter

internal object NodeLinksWriter : (List<String>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items at all.
    list?.forEach {
			listItemWriter.writeString(it)
		}
  }
}
