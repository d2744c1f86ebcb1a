package me.welvaza.novamoba.utils.extensions

import android.widget.TextView

/**
 * Shows the old price and crosses it out if [strikeThrough] is set.
 */
fun TextView.oldPrice(oldPrice: Double, strikeThrough: Boolean) {
    // Uses Double.toString, so 5.0 shows "5.0", not the formatPrice output.
    text = oldPrice.toString()
    // Passing false clears a strike left on a reused view.
    paint.isStrikeThruText = strikeThrough
}
