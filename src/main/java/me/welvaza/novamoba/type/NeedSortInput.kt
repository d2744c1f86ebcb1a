/*
 * Describes a sort specification for needs as a GraphQL input object, in which each field may
 * carry a SortEnumType value and the collector field carries a nested CollectorSortInput. Every
 * field defaults to Input.absent(), so a caller passes only the fields it wants to sort by.
 * marshaller() then writes just those fields. An absent field is left out of the written object
 * entirely, while a field that is defined but holds null is passed to the writer as null.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Data-class equality and copy() let a caller derive a new sort from an existing one. For example,
 * copy(title = Input.fromNullable(x)) changes only the title entry.
 */
data class NeedSortInput(
  val id: Input<SortEnumType> = Input.absent(),
  val title: Input<SortEnumType> = Input.absent(),
  val city: Input<SortEnumType> = Input.absent(),
  val isCompleted: Input<SortEnumType> = Input.absent(),
  val level: Input<SortEnumType> = Input.absent(),
  val category: Input<SortEnumType> = Input.absent(),
  val description: Input<SortEnumType> = Input.absent(),
  val amount: Input<SortEnumType> = Input.absent(),
  val collected: Input<SortEnumType> = Input.absent(),
  val foodType: Input<SortEnumType> = Input.absent(),
  val foodUnit: Input<SortEnumType> = Input.absent(),
  val clothingType: Input<SortEnumType> = Input.absent(),
  val clothingSize: Input<SortEnumType> = Input.absent(),
  val clothingUnit: Input<SortEnumType> = Input.absent(),
  val financeBankAccountId: Input<SortEnumType> = Input.absent(),
  val volunteeringPeople: Input<SortEnumType> = Input.absent(),
  val volunteeringStartDate: Input<SortEnumType> = Input.absent(),
  val volunteeringHours: Input<SortEnumType> = Input.absent(),
  val schoolBooksUnit: Input<SortEnumType> = Input.absent(),
  val collector: Input<CollectorSortInput> = Input.absent(),
  val createdAt: Input<SortEnumType> = Input.absent()
) : InputType {
  /**
   * The returned marshaller reads this instance's fields when it runs. Each defined field is
   * written in declaration order, so collector comes before createdAt.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // The ?. chain sends the enum's rawValue string for a present value and null for a defined
      // null. For example, id set and title absent writes only "id".
      writer.writeString("id", id.value?.rawValue)
    }
    if (title.defined) {
      writer.writeString("title", title.value?.rawValue)
    }
    if (city.defined) {
      writer.writeString("city", city.value?.rawValue)
    }
    if (isCompleted.defined) {
      writer.writeString("isCompleted", isCompleted.value?.rawValue)
    }
    if (level.defined) {
      writer.writeString("level", level.value?.rawValue)
    }
    if (category.defined) {
      writer.writeString("category", category.value?.rawValue)
    }
    if (description.defined) {
      writer.writeString("description", description.value?.rawValue)
    }
    if (amount.defined) {
      writer.writeString("amount", amount.value?.rawValue)
    }
    if (collected.defined) {
      writer.writeString("collected", collected.value?.rawValue)
    }
    if (foodType.defined) {
      writer.writeString("foodType", foodType.value?.rawValue)
    }
    if (foodUnit.defined) {
      writer.writeString("foodUnit", foodUnit.value?.rawValue)
    }
    if (clothingType.defined) {
      writer.writeString("clothingType", clothingType.value?.rawValue)
    }
    if (clothingSize.defined) {
      writer.writeString("clothingSize", clothingSize.value?.rawValue)
    }
    if (clothingUnit.defined) {
      writer.writeString("clothingUnit", clothingUnit.value?.rawValue)
    }
    if (financeBankAccountId.defined) {
      writer.writeString("financeBankAccountId", financeBankAccountId.value?.rawValue)
    }
    if (volunteeringPeople.defined) {
      writer.writeString("volunteeringPeople", volunteeringPeople.value?.rawValue)
    }
    if (volunteeringStartDate.defined) {
      writer.writeString("volunteeringStartDate", volunteeringStartDate.value?.rawValue)
    }
    if (volunteeringHours.defined) {
      writer.writeString("volunteeringHours", volunteeringHours.value?.rawValue)
    }
    if (schoolBooksUnit.defined) {
      writer.writeString("schoolBooksUnit", schoolBooksUnit.value?.rawValue)
    }
    // collector is the only field written as a nested object rather than a string.
    if (collector.defined) {
      // The nested CollectorSortInput supplies its own marshaller for the inner fields. A defined
      // null passes null to writeObject.
      writer.writeObject("collector", collector.value?.marshaller())
    }
    if (createdAt.defined) {
      writer.writeString("createdAt", createdAt.value?.rawValue)
    }
  }
}
