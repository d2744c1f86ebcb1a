/*
 * Carries the optional fields of a contributor update, including its subscription lists, as a
 * GraphQL input object. Each property is an Apollo Input left absent by default; the marshaller
 * writes only defined fields, so omitted fields stay out of the request and a defined null is sent
 * as null.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UpdateContributorInput(
    val name: Input<String> = Input.absent(),
    val city: Input<String> = Input.absent(),
    val isAnonymous: Input<Boolean> = Input.absent(),
    val language: Input<LanguageOption> = Input.absent(),
    val photo: Input<FileInput> = Input.absent(),
    val subscribedCategories: Input<List<NeedCategory>> = Input.absent(),
    val subscribedCities: Input<List<String>> = Input.absent(),
    val subscribedOrganisationIds: Input<List<Int>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (name.defined) {
            writer.writeString("name", name.value)
        }
        if (city.defined) {
            writer.writeString("city", city.value)
        }
        if (isAnonymous.defined) {
            writer.writeBoolean("isAnonymous", isAnonymous.value)
        }
        if (language.defined) {
            writer.writeString("language", language.value?.rawValue)
        }
        if (photo.defined) {
            writer.writeObject("photo", photo.value?.marshaller())
        }
        if (subscribedCategories.defined) {
            // A defined list is wrapped in a ListWriter that loops over its items only when Apollo
            // invokes it; a null list passes null instead, and an empty list writes no items.
            // Categories are sent as their raw string values, so a two-category list writes two
            // strings.
            writer.writeList("subscribedCategories", subscribedCategories.value?.let { __value -> InputFieldWriter.ListWriter { listItemWriter ->
                for (__item in __value) {
                    listItemWriter.writeString(__item.rawValue)
                }
            } })
        }
        if (subscribedCities.defined) {
            writer.writeList("subscribedCities", subscribedCities.value?.let { __value -> InputFieldWriter.ListWriter { listItemWriter ->
                for (__item in __value) {
                    listItemWriter.writeString(__item)
                }
            } })
        }
        if (subscribedOrganisationIds.defined) {
            writer.writeList("subscribedOrganisationIds", subscribedOrganisationIds.value?.let { __value -> InputFieldWriter.ListWriter { listItemWriter ->
                for (__item in __value) {
                    // Organisation ids are written as ints, one per entry, in list order.
                    listItemWriter.writeInt(__item)
                }
            } })
        }
    }
}
