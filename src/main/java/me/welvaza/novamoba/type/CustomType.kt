/*
 * Maps the GraphQL custom scalars DateTime and ID to the Kotlin class names Apollo reports for
 * them.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType(
        private val typeName: String,
        private val className: String
) : ScalarType {
    DATETIME("DateTime", "kotlin.Any"),
    ID("ID", "kotlin.String");

    override fun typeName(): String = typeName

    override fun className(): String = className
}
