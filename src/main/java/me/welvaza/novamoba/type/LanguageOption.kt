/*
 * Lists language choices by GraphQL string, and safeValueOf maps any unmatched string to UNKNOWN__
 * rather than throwing.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class LanguageOption(override val rawValue: String) : EnumValue {
  SERBIAN("SERBIAN"),

  ENGLISH("ENGLISH"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): LanguageOption = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
