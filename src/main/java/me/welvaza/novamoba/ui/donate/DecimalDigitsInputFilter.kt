/*
 * Vets each edit to a numeric field by rebuilding the text the edit would produce and matching
 * that whole text against one pattern.
 */
package me.welvaza.novamoba.ui.donate

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit that would leave more than digitsBeforeDecimal digits before the point, more
 * than digitsAfterDecimal after it, or a point with no digit before it. An empty field is kept.
 */
class DecimalDigitsInputFilter(digitsBeforeDecimal: Int, digitsAfterDecimal: Int) : InputFilter {

    private val pattern = Regex("(\\d{1,$digitsBeforeDecimal}(\\.\\d{0,$digitsAfterDecimal})?)?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // Returning null accepts the edit as typed, and returning an empty string drops it. With
        // limits 3 and 2, "12.345" fails the match.
        return if (pattern.matches(result)) null else ""
    }
}
