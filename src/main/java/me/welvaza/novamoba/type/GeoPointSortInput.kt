/*
 * Sets sort directions for longitude and latitude, and either may stay absent, in which case its
 * key is omitted.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GeoPointSortInput(
  val longitude: Input<SortEnumType> = Input.absent(),
  val latitude: Input<SortEnumType> = Input.absent()
) : InputType {
  /**
   * A defined field is written as its enum's raw string, or as null if the Input holds null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        if (longitude.defined) {
      writer.writeString("longitude", longitude.value?.rawValue)
        }
        if (latitude.defined) {
      writer.writeString("latitude", latitude.value?.rawValue)
        }
      }
}
