/*
 * Formats Doubles for display, either as a euro price or without a zero fraction.
 */
package me.welvaza.novamoba.utils.extensions

import java.text.DecimalFormat

fun Double.formatPrice(): String {
    // For example, 3.5 gives 3.50€, with the decimal separator taken from the default locale.
    val df = DecimalFormat("0.00")
    return "${df.format(this)}€"
}

fun Double.formatDouble(): String {
    return when {
        this.toString().endsWith(".00") -> this.toString().dropLast(3)
        this.toString().endsWith(".0") -> this.toString().dropLast(2)
        else -> this.toString()
    }
}
