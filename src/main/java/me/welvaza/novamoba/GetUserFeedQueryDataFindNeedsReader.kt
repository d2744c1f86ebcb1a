/*
 * Turns the reader of one nested findNeeds object into GetUserFeedQuery.FindNeeds by calling its
 * reader constructor.
 */
package me.welvaza.novamoba

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Turns a nested reader into FindNeeds; usable wherever a reader function is accepted.
 */
internal object GetUserFeedQueryDataFindNeedsReader : (ResponseReader) -> GetUserFeedQuery.FindNeeds {
  override fun invoke(reader: ResponseReader) = GetUserFeedQuery.FindNeeds(reader)
}
