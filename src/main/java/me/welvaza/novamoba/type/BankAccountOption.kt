/*
 * GraphQL enum of bank account kinds; safeValueOf maps any unmatched string to UNKNOWN__ instead
 * of throwing.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

enum class BankAccountOption(override val rawValue: String) : EnumValue {
  LOCAL("LOCAL"),

  INTERNATIONAL("INTERNATIONAL"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): BankAccountOption = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
