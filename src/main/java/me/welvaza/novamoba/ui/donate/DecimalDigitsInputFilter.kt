package me.welvaza.novamoba.ui.donate

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit that would leave more than digitsBeforeDecimal digits before the point or more
 * than digitsAfterDecimal after it.
 */
class DecimalDigitsInputFilter(digitsBeforeDecimal: Int, digitsAfterDecimal: Int) : InputFilter {

    private val pattern = Regex("\\d{0,$digitsBeforeDecimal}(\\.\\d{0,$digitsAfterDecimal})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (pattern.matches(result)) null else ""
    }
}
