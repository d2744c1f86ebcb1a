/*
 * Maps GraphQL donation status strings to constants, and safeValueOf returns UNKNOWN__ for any
 * unmatched string instead of throwing.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class DonationStatus(override val rawValue: String) : EnumValue {
  PENDING("PENDING"),

  DENIED("DENIED"),

  ACCEPTED("ACCEPTED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): DonationStatus = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
