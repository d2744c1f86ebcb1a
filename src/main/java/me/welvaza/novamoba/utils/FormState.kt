/*
 * Holds per-field error codes; valid only when they sum to zero.
 */
package me.welvaza.novamoba.utils

class FormState(private val errors: Array<Int>) {

    val isDataValid = errors.sum() == 0

    fun getError(index: Int) = errors[index]
}
