/*
 * Maps need-category strings from the GraphQL schema to enum constants, each constant's rawValue
 * matching its name.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class NeedCategory(
  override val rawValue: String
) : EnumValue {
  FOOD("FOOD"),
  CLOTHING("CLOTHING"),
  FIREWOOD("FIREWOOD"),
  SCHOOL_BOOKS("SCHOOL_BOOKS"),
  FINANCES("FINANCES"),
  VOLUNTEERING("VOLUNTEERING"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Linear search over all constants, where an unmatched string such as "SHELTER" yields
     * UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): NeedCategory = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
