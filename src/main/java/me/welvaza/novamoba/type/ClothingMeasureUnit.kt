/*
 * GraphQL enum of clothing measure units; safeValueOf maps any unmatched string to UNKNOWN__
 * instead of throwing.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class ClothingMeasureUnit(override val rawValue: String) : EnumValue {
  PIECE("PIECE"),

  SET("SET"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ClothingMeasureUnit = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
