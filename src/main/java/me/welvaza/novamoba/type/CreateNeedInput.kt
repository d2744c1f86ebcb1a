/*
 * Holds the fields for creating a need and writes them as GraphQL input fields through Apollo's
 * InputFieldMarshaller. The seven required values are always written. Each optional value is
 * wrapped in Input and is written only when it is defined. Enum fields are sent as their rawValue
 * strings, the start date as the DateTime custom scalar, and the photo as a nested input object.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateNeedInput(
  val title: String,
  val city: String,
  val level: NeedOption,
  val category: NeedCategory,
  val description: String,
  val links: List<String>,
  val amount: Double,
  val foodType: Input<String> = Input.absent(),
  val foodUnit: Input<FoodMeasureUnit> = Input.absent(),
  val clothingType: Input<ClothingType> = Input.absent(),
  val clothingSize: Input<String> = Input.absent(),
  val clothingUnit: Input<ClothingMeasureUnit> = Input.absent(),
  val financeBankAccountId: Input<Int> = Input.absent(),
  val volunteeringPeople: Input<Int> = Input.absent(),
  val volunteeringHours: Input<Int> = Input.absent(),
  val volunteeringStartDate: Input<Any> = Input.absent(),
  val schoolBooksUnit: Input<SchoolBooksMeasureUnit> = Input.absent(),
  val photo: Input<FileInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller.invoke { writer ->
      writer.writeString("title", title)
      writer.writeString("city", city)
      writer.writeString("level", level.rawValue)
      writer.writeString("category", category.rawValue)
      writer.writeString("description", description)
      // Items are written in list order. An empty list still writes the links key, with an empty
      // list as its value.
      writer.writeList("links") { listItemWriter ->
        links.forEach { item ->
          listItemWriter.writeString(item)
        }
      }
      writer.writeDouble("amount", amount)
      // The defined check separates absent from null. Input.absent() leaves the key out entirely,
      // while a defined null value is still written, as an explicit null.
      if (foodType.defined) {
        writer.writeString("foodType", foodType.value as String?)
      }
      if (foodUnit.defined) {
        // The safe call keeps a defined null as null instead of failing on rawValue. The other
        // enum fields below work the same way.
        writer.writeString("foodUnit", (foodUnit.value as FoodMeasureUnit?)?.rawValue)
      }
      if (clothingType.defined) {
        writer.writeString("clothingType", (clothingType.value as ClothingType?)?.rawValue)
      }
      if (clothingSize.defined) {
        writer.writeString("clothingSize", clothingSize.value as String?)
      }
      if (clothingUnit.defined) {
        writer.writeString("clothingUnit", (clothingUnit.value as ClothingMeasureUnit?)?.rawValue)
      }
      if (financeBankAccountId.defined) {
        writer.writeInt("financeBankAccountId", financeBankAccountId.value as Int?)
      }
      if (volunteeringPeople.defined) {
        writer.writeInt("volunteeringPeople", volunteeringPeople.value as Int?)
      }
      if (volunteeringHours.defined) {
        writer.writeInt("volunteeringHours", volunteeringHours.value as Int?)
      }
      if (volunteeringStartDate.defined) {
        // The value is passed through untouched, because CustomType.DATETIME maps to kotlin.Any.
        writer.writeCustom("volunteeringStartDate", CustomType.DATETIME, volunteeringStartDate.value)
      }
      if (schoolBooksUnit.defined) {
        writer.writeString("schoolBooksUnit", (schoolBooksUnit.value as SchoolBooksMeasureUnit?)?.rawValue)
      }
      if (photo.defined) {
        // The photo uses FileInput's own marshaller for its nested fields. A defined null photo
        // passes a null marshaller.
        writer.writeObject("photo", (photo.value as FileInput?)?.marshaller())
      }
    }
  }
}
