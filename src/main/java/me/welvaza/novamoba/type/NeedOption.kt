/*
 * Maps need-option strings from the GraphQL schema to enum constants.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class NeedOption(
  override val rawValue: String
) : EnumValue {
  URGENT("URGENT"),
  MONTHLY("MONTHLY"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, so "urgent" or any unknown string maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): NeedOption = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
