package me.welvaza.novamoba.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * This is used when user update already existing bank account
 */
data class UpdateBankAccountInput(
        /**
         * Bank account title
         */
        val title: Input<String> = Input.absent(),
        /**
         * Bank identity number. ID code or passport number
         */
        val idNumber: Input<String> = Input.absent(),
        /**
         * Bank card number or bank account number
         */
        val type: Input<BankAccountOption?> = Input.absent(),
        /**
         * Bank account number
         */
        val number: Input<String> = Input.absent(),
        /**
         * Bank account holder name and surname
         */
        val name: Input<String> = Input.absent(),
        /**
         * Country name
         */
        val country: Input<String> = Input.absent(),
        /**
         * Bank address
         */
        val address: Input<String> = Input.absent(),
        /**
         * Bank name
         */
        val bankName: Input<String> = Input.absent(),
        /**
         * Bank branch
         */
        val bankBranch: Input<String> = Input.absent(),
        /**
         * Bank SWIFT
         */
        val bankSwift: Input<String> = Input.absent()
) : InputType {
    /**
     * Each field is written only when defined, so absent fields are omitted from the payload. A
     * field defined with a null value is written as an explicit null.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        if (title.defined) {
            it.writeString("title", title.value)
        }
        if (idNumber.defined) {
            it.writeString("idNumber", idNumber.value)
        }
        if (type.defined) {
            // The enum is written as its rawValue string, so UNKNOWN__ goes out as the literal
            // "UNKNOWN__". A null option is written as a null string.
            it.writeString("type", type.value?.rawValue)
        }
        if (number.defined) {
            it.writeString("number", number.value)
        }
        if (name.defined) {
            it.writeString("name", name.value)
        }
        if (country.defined) {
            it.writeString("country", country.value)
        }
        if (address.defined) {
            it.writeString("address", address.value)
        }
        if (bankName.defined) {
            it.writeString("bankName", bankName.value)
        }
        if (bankBranch.defined) {
            it.writeString("bankBranch", bankBranch.value)
        }
        if (bankSwift.defined) {
            it.writeString("bankSwift", bankSwift.value)
        }
    }
}
