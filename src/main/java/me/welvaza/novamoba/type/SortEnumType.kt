package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

/**
 * Direction of sort
 */
enum class SortEnumType(override val rawValue: String) : EnumValue {
    ASC("ASC"),

    DESC("DESC"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Unrecognized raw values fall back to UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): SortEnumType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
