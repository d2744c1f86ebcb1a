/*
 * GraphQL enum of clothing categories; safeValueOf searches the values in order and falls back to
 * UNKNOWN__ when nothing matches.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class ClothingType(override val rawValue: String) : EnumValue {
  MEN("MEN"),

  WOMEN("WOMEN"),

  BOY("BOY"),

  GIRL("GIRL"),

  INFANT("INFANT"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ClothingType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
