package me.welvaza.novamoba.type

import com.apollographql.apollo.api.EnumValue

/**
 * School books measure unit
 */
enum class SchoolBooksMeasureUnit(override val rawValue: String) : EnumValue {
    /**
     * Piece
     */
    PIECE("PIECE"),

    /**
     * Set
     */
    SET("SET"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Any raw value not listed here, including an empty string, falls back to UNKNOWN__
         * instead of throwing.
         */
        fun safeValueOf(rawValue: String): SchoolBooksMeasureUnit = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
