/*
 * Lists food measure units by GraphQL string, and safeValueOf returns UNKNOWN__ for any raw value
 * that matches no constant.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class FoodMeasureUnit(override val rawValue: String) : EnumValue {
  KILO("KILO"),

  LETER("LETER"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): FoodMeasureUnit = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
