/*
 * String extensions for display. They show text as a toast or snackbar, rewrite timestamps as
 * month/day/year dates or 24-hour times, check email syntax, and wrap text in a bold or silver
 * span. The three date helpers follow one pattern: parse with an input format, format with an
 * output format, and return an empty string when the input is empty or cannot be parsed.
 */
package me.welvaza.novamoba.utils.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui._base.BaseActivity

fun String.toast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

fun String.toSnackBar(activity: BaseActivity) {
    activity.showProgressBar(false)
    Snackbar.make(activity.findViewById(R.id.content), this, Snackbar.LENGTH_LONG).show()
}

fun String.formatDate(): String {
    // The input is year-month-day, a literal T, then hours:minutes:seconds, and the output is
    // month/day/year.
    val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    val d = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
    var formatted = ""

    if (isEmpty()) return formatted

    try {
        // parse(String) reads from the start and ignores trailing text, so a zone suffix or
        // fractional seconds still parse.
        val date = f.parse(this)
        formatted = d.format(date!!)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return formatted
}

fun String.formatTime(): String {
    val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    val d = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    var formatted = ""

    if (this.isEmpty()) return formatted

    try {
        val date = f.parse(this)
        formatted = d.format(date!!)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return formatted
}

fun String.formatShortDate(): String {
    // This helper takes date-only input, and a full timestamp also parses here because the
    // trailing text is ignored.
    val f = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val d = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
    var formatted = ""

    if (isEmpty()) return formatted

    try {
        val date = f.parse(this)
        formatted = d.format(date!!)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return formatted
}

/**
 * Validates that given string is a valid email.
 *
 * @return true if email is valid, false otherwise.
 */
fun String.isValidEmail(): Boolean {
    // Strings longer than 100 chars are rejected before the pattern runs.
    if (length > 100) return false
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.bold(): Spannable = let {
    // The span covers the whole string, from 0 to its length, and the exclusive flags keep it from
    // spreading to text inserted at either end.
    SpannableString(this).also { str ->
        str.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun String.silver(context: Context): Spannable = let {
    SpannableString(this).also { str ->
        str.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver)),
                0,
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
