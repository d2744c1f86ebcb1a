/*
 * Carries a required longitude and latitude as non-null doubles, which the marshaller always
 * writes as two number fields.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GeoPointInput(
  val longitude: Double,
  val latitude: Double
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeDouble("longitude", longitude)
        writer.writeDouble("latitude", latitude)
      }
}
