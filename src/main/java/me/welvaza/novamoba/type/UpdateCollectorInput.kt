/*
 * Carries the optional fields of a collector update as a GraphQL input object and turns them into
 * request variables through its marshaller. Every property is an Apollo Input that starts absent,
 * and only fields marked defined are written, so a caller sets just the fields to change; a field
 * defined with a null value is still written, as null.
 */
package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateCollectorInput(
    val name: Input<String> = Input.absent(),
    val description: Input<String> = Input.absent(),
    val address: Input<String> = Input.absent(),
    val city: Input<String> = Input.absent(),
    val contactName: Input<String> = Input.absent(),
    val contactEmail: Input<String> = Input.absent(),
    val language: Input<LanguageOption> = Input.absent(),
    val location: Input<GeoPointInput> = Input.absent(),
    val photo: Input<FileInput> = Input.absent()
) : InputType {
    /**
     * Returns a marshaller that Apollo runs when it serialises the variables, so nothing is
     * written until then.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (name.defined) {
            writer.writeString("name", name.value)
        }
        if (description.defined) {
            writer.writeString("description", description.value)
        }
        if (address.defined) {
            writer.writeString("address", address.value)
        }
        if (city.defined) {
            writer.writeString("city", city.value)
        }
        if (contactName.defined) {
            writer.writeString("contactName", contactName.value)
        }
        if (contactEmail.defined) {
            writer.writeString("contactEmail", contactEmail.value)
        }
        if (language.defined) {
            // The enum is sent as its raw GraphQL value, not its Kotlin name.
            writer.writeString("language", language.value?.rawValue)
        }
        if (location.defined) {
            writer.writeObject("location", location.value?.marshaller())
        }
        if (photo.defined) {
            writer.writeObject("photo", photo.value?.marshaller())
        }
    }
}
